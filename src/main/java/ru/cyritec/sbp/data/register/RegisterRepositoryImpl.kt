/*
 * Wraps SBP network calls in Flows. Each method seeds a one-element flow with flowOf and switches
 * through flatMapLatest into an SbpAPI call turned into a flow with asFlow. The result is then
 * mapped to domain types by an injected mapper or inline code, with upstream work moved to
 * Dispatchers.IO. Company ids come from the global CompanyStorage inside the flatMapLatest lambda,
 * so they are read when the flow is collected, not when the method is called.
 */
package ru.cyritec.sbp.data.register

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import ru.cyritec.base.data.network.NetworkClient
import ru.cyritec.base.data.storage.CompanyStorage
import ru.cyritec.base_interfaces.doc.Document
import ru.cyritec.base_interfaces.response.asFlow
import ru.cyritec.input_master_new.master.input_items.list.adapter.ListItem
import ru.cyritec.sbp.data.service.SbpAPI
import ru.cyritec.sbp.data.service.request.CheckRegistrationRequest
import ru.cyritec.sbp.data.service.request.GetTspListRequest
import ru.cyritec.sbp.data.service.request.RegisterRequest
import ru.cyritec.sbp.data.tsp.ProductTspResponseMapper
import ru.cyritec.sbp.domain.entity.Mcc
import ru.cyritec.sbp.domain.entity.SbpRegisterStatus
import ru.cyritec.sbp.domain.entity.tsp.TspListModel
import ru.cyritec.sbp.domain.exception.RegisterException
import ru.cyritec.sbp.domain.repository.RegisterRepository

class RegisterRepositoryImpl(
    private val service: NetworkClient,
    private val checkRegisterResponseMapper: CheckRegistrationResponseMapper,
    private val getMccCodesResponseMapper: GetMccCodesResponseMapper,
    private val productTspResponseMapper: ProductTspResponseMapper
) : RegisterRepository {

    override fun checkRegistration(isForSingleCompany: Boolean): Flow<List<SbpRegisterStatus>> {
        // The seed value is never used; it only gives flatMapLatest one emission, so the
        // CompanyStorage read and request building happen on each collection.
        return flowOf(service).flatMapLatest {
            // In multi-company mode every stored id is sent unless the caller asks for a single
            // company. An empty stored list falls back to companyId; for example, isMulti true,
            // isForSingleCompany false and companiesIdList [] give [companyId], so the request
            // never carries an empty list.
            val companiesIdList = if (CompanyStorage.isMulti && !isForSingleCompany) {
                CompanyStorage.companiesIdList.ifEmpty {
                    listOf(CompanyStorage.companyId.toLong())
                }
            } else {
                listOf(CompanyStorage.companyId.toLong())
            }

            val request = CheckRegistrationRequest(companiesIdList)

            service.getClientSingle(SbpAPI::class.java)
                .checkRegistration(request)
                .asFlow()

        }.map { checkRegisterResponseMapper.transform(it) }.flowOn(Dispatchers.IO)
    }

    /**
     * Each suggestion's value is used both as the ListItem id and as its title, so two suggestions
     * with the same text produce identical items.
     */
    override fun getAddressSuggestions(query: String): Flow<List<ListItem>> {
        return flowOf(query)
            .flatMapLatest {
                service.getClientSingle(SbpAPI::class.java)
                    .getAddressSuggestions(it)
                    .asFlow()
            }.map { response ->
                response.arrayData.map { ListItem(id = it.value, title = it.value) }
            }.flowOn(Dispatchers.IO)
    }

    override fun getMccCodes(): Flow<List<Mcc>> {
        return flowOf(service).flatMapLatest {
            service.getClientSingle(SbpAPI::class.java)
                .getMccCodes()
                .asFlow()
        }.map {
            getMccCodesResponseMapper.transform(it)
        }.flowOn(Dispatchers.IO)
    }

    override fun getTspList(): Flow<TspListModel> {
        return flowOf(service).flatMapLatest {
            // Same id selection as checkRegistration but with no single-company override: in multi
            // mode the stored list is always sent, or companyId when that list is empty.
            val companiesIdList = if (CompanyStorage.isMulti) {
                CompanyStorage.companiesIdList.ifEmpty {
                    listOf(CompanyStorage.companyId.toLong())
                }
            } else {
                listOf(CompanyStorage.companyId.toLong())
            }

            val request = GetTspListRequest(companiesIdList)
            service.getClientSingle(SbpAPI::class.java)
                .getTspList(request)
                .asFlow()
        }.map {
            productTspResponseMapper.transform(it)
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Any non-empty arrayData in the response is treated as registration errors. It ends the flow
     * with a RegisterException before a Document is built; a null or empty arrayData means
     * success.
     */
    override fun register(request: RegisterRequest): Flow<Document> = flowOf(request)
        .flatMapLatest {
            service.getClientSingle(SbpAPI::class.java)
                .register(request)
                .asFlow()
        }
        .map { response ->
            if (!response.arrayData.isNullOrEmpty()) {
                throw RegisterException(response.arrayData)
            }
            // Only the response's id, type, version and source type are carried into the Document.
            Document(
                id = response.id,
                documentType = response.documentType,
                documentVersion = response.documentVersion,
                sourceType = response.sourceType
            )
        }
        .flowOn(Dispatchers.IO)

}
