/*
 * Wraps contractor endpoints of ContractorsAPI in suspend methods that return the unwrapped result
 * or throw. Each method gets the API from retro.getClientSingle, calls one endpoint and checks the
 * reply in layers. An unsuccessful HTTP response or a null body falls through to a final
 * ContractorsException built from the raw HTTP code and message. A successful body is then judged
 * by its resultCode and resultObject. Every method except searchContractor and
 * getGroupedContractors reads CompanyStorage.companyId when called, so that id must already be
 * set.
 */
package ru.cyritec.contractors.data.api.service

import ru.cyritec.base.data.network.NetworkClient
import ru.cyritec.base.data.storage.CompanyStorage
import ru.cyritec.contractors.data.api.model.GroupedContractorsRequest
import ru.cyritec.contractors.data.entities.ContractorData
import ru.cyritec.contractors.data.entities.ContractorSearch
import ru.cyritec.contractors.data.entities.ContractorsException
import ru.cyritec.contractors.data.entities.ContractorsSettings
import ru.cyritec.contractors.data.entities.CreateContractorException
import ru.cyritec.contractors.data.entities.CreateContractorRequest
import ru.cyritec.contractors.model.Contractor
import ru.cyritec.contractors.model.ContractorSection

    /**
     * Holds no state besides the NetworkClient, so the methods can be called in any order and
     * repeated.
     */
    class ContractorsNetDS(private val retro : NetworkClient) {


        /**
         * A null query is sent as an empty string. With resultCode 0, a missing resultObject or
         * arrayData yields an empty list rather than an error. Any other code is rethrown with the
         * server's code and message.
         */
        suspend fun searchContractor(query: String?): List<ContractorSearch> {
            val result = retro.getClientSingle(ContractorsAPI::class.java).searchContractor(query.orEmpty())
            if (result.isSuccessful){
                result.body()?.let {
                    if (it.resultCode == 0L) {
                        return it.resultObject?.arrayData ?: emptyList()
                    } else {
                        throw ContractorsException(
                            it.resultCode.toInt(),
                            it.resultMessage
                        )
                    }
                }
            }
            // Reached when the HTTP call failed or the body was null, because let is skipped on a
            // null body. For example, an HTTP 500 reply becomes ContractorsException(500,
            // message).
            throw ContractorsException(result.raw().code, result.raw().message)
        }

        /**
         * Unlike the other methods, this one never checks resultCode. Success depends only on
         * arrayData being present, so a non-zero code with data still returns the mapped list. An
         * empty arrayData gives an empty list.
         */
        suspend fun getGroupedContractors(request: GroupedContractorsRequest): List<ContractorSection>
        {
            val result = retro.getClientSingle(ContractorsAPI::class.java).getGroupedContractors(request)
            if (result.isSuccessful)
            {
                result.body()?.let {response ->
                    response.resultObject?.arrayData?.let {
                        // Each group becomes one section keyed by its alphabetLetter, with its
                        // counterparties kept as they are.
                        return it.map{ group ->
                            ContractorSection(group.alphabetLetter, contractors = group.counterparties)
                        }
                    } ?: throw ContractorsException(response.resultCode.toInt(), response.resultMessage)
                }
            }
            throw ContractorsException(result.raw().code, result.raw().message)
        }

        /**
         * A zero resultCode is not enough here. A null resultObject also throws, carrying code 0
         * and the server message.
         */
        suspend fun getContractorData(tin: String) : ContractorData
        {
            val result = retro.getClientSingle(ContractorsAPI::class.java)
                .getContractorData(CompanyStorage.companyId, tin)
            if (result.isSuccessful){
                result.body()?.let {
                    if (it.resultCode == 0L) {
                        return it.resultObject
                            ?: throw ContractorsException(
                                it.resultCode.toInt(),
                                it.resultMessage
                            )
                    } else {
                        throw ContractorsException(
                            it.resultCode.toInt(),
                            it.resultMessage
                        )
                    }
                }
            }
            throw ContractorsException(result.raw().code, result.raw().message)
        }

        /**
         * resultCode is ignored whenever resultObject is present. Only a null resultObject turns
         * the code and message into an exception.
         */
        suspend fun checkContractor(tin: String) : Int
        {
            val result = retro.getClientSingle(ContractorsAPI::class.java)
                .checkContractor(CompanyStorage.companyId, tin)
            if (result.isSuccessful)
            {
                result.body()?.let {
                    return it.resultObject ?: throw ContractorsException(
                        it.resultCode.toInt(),
                        it.resultMessage
                    )
                }
            }
            throw ContractorsException(result.raw().code, result.raw().message)
        }

        /**
         * The server reports field-level validation problems in resultObject.arrayData. These
         * become CreateContractorException, while any other failure becomes ContractorsException.
         */
        suspend fun createContractor(request: CreateContractorRequest) : Boolean
        {
            val result = retro.getClientSingle(ContractorsAPI::class.java)
                .createContractor(CompanyStorage.companyId, request)
            if (result.isSuccessful) {
                result.body()?.let {
                    // Either a zero resultCode or any resultObject sends the response to the
                    // error-list check. A non-zero code with no resultObject or no field errors
                    // falls through to ContractorsException.
                    if (it.resultCode == 0L || it.resultObject != null) {
                        // Traced cases: code 0 with arrayData null or empty returns true. Code 0
                        // with two errors reaches the next line and throws both. Code 5 with an
                        // empty list skips both lines and throws ContractorsException(5, message).
                        if (it.resultCode == 0L && it.resultObject?.arrayData.isNullOrEmpty()) return true
                        it.resultObject?.arrayData?.takeIf { e -> e.isNotEmpty() }?.let { errors -> throw CreateContractorException(errors) }
                    }
                    throw ContractorsException(it.resultCode.toInt(), it.resultMessage)
                }
            }
            throw ContractorsException(result.raw().code, result.raw().message)
        }


        /**
         * As in getContractorData, a zero code with a null resultObject throws with code 0 rather
         * than returning a default.
         */
        suspend fun getSettings() : ContractorsSettings
        {
            val result = retro.getClientSingle(ContractorsAPI::class.java)
                .getSettings(CompanyStorage.companyId)
            if (result.isSuccessful) {
                result.body()?.let {
                    if (it.resultCode == 0L) {
                        return it.resultObject ?: throw ContractorsException(
                            it.resultCode.toInt(),
                            it.resultMessage
                        )
                    } else {
                        throw ContractorsException(it.resultCode.toInt(), it.resultMessage)
                    }
                }
            }
            throw ContractorsException(result.raw().code, result.raw().message)
        }


        /**
         * Only resultCode decides the outcome. Any resultObject in the reply is not read, so the
         * saved settings are not echoed back.
         */
        suspend fun editSettings(request: ContractorsSettings) : Boolean
        {
            val result = retro.getClientSingle(ContractorsAPI::class.java)
                .editSettings(CompanyStorage.companyId, request)
            if (result.isSuccessful) {
                result.body()?.let {
                    if (it.resultCode == 0L) {
                        return true
                    } else {
                        throw ContractorsException(it.resultCode.toInt(), it.resultMessage)
                    }
                }
            }
            throw ContractorsException(result.raw().code, result.raw().message)
        }


        /**
         * The contractor is identified by its numeric id within the current company. A zero
         * resultCode is the only success, and the returned value is always true.
         */
        suspend fun deleteContractor(contractorId: Int): Boolean {
            val result = retro.getClientSingle(ContractorsAPI::class.java)
                .deleteContractor(CompanyStorage.companyId, contractorId)
            if (result.isSuccessful)
            {
                result.body()?.let {
                    if (it.resultCode == 0L) {
                        return true
                    }
                    else {
                        throw ContractorsException(it.resultCode.toInt(), it.resultMessage)
                    }
                }
            }
            throw ContractorsException(result.raw().code, result.raw().message)
        }

        /**
         * Sends the whole Contractor model. The reply is handled the same way as in
         * createContractor, so callers can treat field errors from both methods alike.
         */
        suspend fun editContractor(contractor: Contractor) : Boolean {
            val result = retro.getClientSingle(ContractorsAPI::class.java)
                .editContractor(CompanyStorage.companyId, contractor)
            if (result.isSuccessful) {
                result.body()?.let {
                    if (it.resultCode == 0L || it.resultObject != null) {
                        // As in createContractor, an empty or absent error list with a zero
                        // resultCode means success, and a non-empty one is thrown as
                        // CreateContractorException.
                        if (it.resultCode == 0L && it.resultObject?.arrayData.isNullOrEmpty()) return true
                        it.resultObject?.arrayData?.takeIf { e -> e.isNotEmpty() }?.let { errors -> throw CreateContractorException(errors) }
                    }
                    // Reached for a non-zero code whose error list is null or empty, or for a
                    // non-zero code with no resultObject. For example, code 3 with resultObject
                    // null throws ContractorsException(3, message).
                    throw ContractorsException(it.resultCode.toInt(), it.resultMessage)
                }
            }
            throw ContractorsException(result.raw().code, result.raw().message)
        }
    }
