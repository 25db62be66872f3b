/*
 * Fetches accounts, company data and roles through a shared network client and turns each raw HTTP
 * reply into a success or error result. Each method gets an AccountAPI instance from the client,
 * makes one suspend call, then checks three things in order: HTTP success with a body, a zero
 * resultCode, and a non-null resultObject. When all three pass, that object's arrayData becomes
 * the Success payload. A nonzero resultCode becomes an Error with the server's code and message.
 * Any other failure falls back to the HTTP status code and message.
 */
package ru.cyritec.data_account.repos.datasource.network

import ru.cyritec.base.data.network.NetworkClient
import ru.cyritec.data_account.AccountAPI
import ru.cyritec.data_account.entities.AccountsRequest
import ru.cyritec.data_account.entities.ApiAccountResponse
import ru.cyritec.data_account.entities.ApiAccountsCmpResponse
import ru.cyritec.data_account.entities.ApiRoleResponse
import ru.cyritec.data_account.entities.CompaniesReq

/**
 * The class holds only retro, which supplies the API instance on each call.
 */
class AccountNetDS(private val retro: NetworkClient) {
    suspend fun loadAccounts(companies: List<String>): ApiAccountsCmpResponse<*> {
        val api = retro.getClientSingle(AccountAPI::class.java)

        // Each company string is wrapped in its own CompaniesReq, so an empty list gives a request
        // with no company entries.
        val accountRequst = AccountsRequest(
            companies = companies.map { CompaniesReq(it) }
        )

        val reqGCDtoList = api.getAccounts(accountRequst)

        val body = reqGCDtoList.body()
        if (reqGCDtoList.isSuccessful && body != null) {
            // Zero is the only resultCode treated as success. toInt() keeps only the low 32 bits
            // of the Long, so a code outside Int range changes value: 4294967297L becomes 1.
            if (body.resultCode != 0L) {
                return ApiAccountsCmpResponse.Error(body.resultCode.toInt(),
                    body.resultMessage
                )
            }
            val resultObject = body.resultObject
            if (resultObject != null) {
                // Only arrayData is passed on, and any other fields of resultObject are dropped.
                return ApiAccountsCmpResponse.Success<Any>(resultObject.arrayData)
            }
        }
        // HTTP error or a successful reply without a result object
        return ApiAccountsCmpResponse.Error(
            reqGCDtoList.raw().code,
            reqGCDtoList.raw().message
        )
    }

    //получаем данные по компании
    suspend fun loadData(idCompany: String?): ApiAccountResponse<*> {
        val api = retro.getClientSingle(AccountAPI::class.java)
        val reqGCDtoList = api.getData(idCompany ?: "")
        val body = reqGCDtoList.body()
        if (reqGCDtoList.isSuccessful && body != null) {
            if (body.resultCode != 0L) {
                return ApiAccountResponse.Error(body.resultCode.toInt(),
                    body.resultMessage
                )
            }
            val resultObject = body.resultObject
            if (resultObject != null) {
                return ApiAccountResponse.Success<Any>(resultObject.arrayData)
            }
        }
        return ApiAccountResponse.Error(
            reqGCDtoList.raw().code,
            reqGCDtoList.raw().message
        )
    }

    /**
     * Sends the same getData request as loadData(idCompany) and maps the reply the same way.
     */
    suspend fun loadGroupCompanyData(idCompany: String?): ApiAccountResponse<*> {
        val api = retro.getClientSingle(AccountAPI::class.java)
        val reqGCDtoList = api.getData(idCompany ?: "")
        val body = reqGCDtoList.body()
        if (reqGCDtoList.isSuccessful && body != null) {
            if (body.resultCode != 0L) {
                return ApiAccountResponse.Error(body.resultCode.toInt(),
                    body.resultMessage
                )
            }
            val resultObject = body.resultObject
            if (resultObject != null) {
                return ApiAccountResponse.Success<Any>(resultObject.arrayData)
            }
        }
        return ApiAccountResponse.Error(
            reqGCDtoList.raw().code,
            reqGCDtoList.raw().message
        )
    }

    /**
     * This overload takes no argument, requests roles through getRoles and wraps the reply in
     * ApiRoleResponse instead.
     */
    suspend fun loadData(): ApiRoleResponse<*> {
        val api = retro.getClientSingle(AccountAPI::class.java)
        val reqGCDtoList = api.getRoles()
        val body = reqGCDtoList.body()
        if (reqGCDtoList.isSuccessful && body != null) {
            if (body.resultCode != 0L) {
                return ApiRoleResponse.Error(body.resultCode.toInt(),
                    body.resultMessage
                )
            }
            val resultObject = body.resultObject
            if (resultObject != null) {
                return ApiRoleResponse.Success<Any>(resultObject.arrayData)
            }
        }
        // raw().code is the HTTP status, so a 200 reply whose body lacked a resultObject still
        // yields an Error carrying 200.
        return ApiRoleResponse.Error(
            reqGCDtoList.raw().code,
            reqGCDtoList.raw().message
        )
    }
}
