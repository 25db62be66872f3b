/*
 * Gathers the calls of a registration flow. Registration checks, address suggestions, Mcc codes,
 * the Tsp list and the register request go straight to the register repository. Accounts come from
 * the account repository, and documents are signed and sent through the sign manager, both as
 * single-value flows on the IO dispatcher.
 */
package ru.cyritec.sbp.domain.interactor

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import ru.cyritec.base.domain.util.Mapper
import ru.cyritec.base_interfaces.accounts.Account
import ru.cyritec.base_interfaces.doc.Document
import ru.cyritec.base_interfaces.payment.PaymentResult
import ru.cyritec.data_account.repos.AccountRepoImpl
import ru.cyritec.input_master_new.master.input_items.list.adapter.ListItem
import ru.cyritec.paycontrol_extensions.domain.SignManager
import ru.cyritec.sbp.data.service.request.RegisterRequest
import ru.cyritec.sbp.domain.entity.Mcc
import ru.cyritec.sbp.domain.entity.SbpRegisterStatus
import ru.cyritec.sbp.domain.entity.tsp.TspListModel
import ru.cyritec.sbp.domain.repository.RegisterRepository

class RegisterUseCase(
    private val signManager: SignManager,
    private val signMapper: Mapper<Document, @JvmSuppressWildcards PaymentResult>,
    private val registerRepo: RegisterRepository,
    private val accountRepo: AccountRepoImpl
) {
    fun checkRegistration(isForSingleCompany: Boolean = false) =
        registerRepo.checkRegistration(isForSingleCompany)

    fun getAddressSuggestions(query: String) =
        registerRepo.getAddressSuggestions(query)

    fun getMccCodes() = registerRepo.getMccCodes()

    fun getTspList() = registerRepo.getTspList()

    fun register(request: RegisterRequest) = registerRepo.register(request)

    /**
     * The repository is queried again each time the flow is collected, off the caller's thread.
     */
    fun getAccounts(companyId: String) = flow {
        emit(accountRepo.getAccountsList(companyId))
    }.flowOn(Dispatchers.IO)

    /**
     * The document is mapped at call time on the caller's thread, so a mapper failure is thrown
     * here and not through the flow. Only signing and sending wait for collection.
     */
    fun signAndSend(document: Document): Flow<List<SignManager.Result>> {
        val paymentResult = signMapper.transform(document)

        return flow {
            emit(signManager.signAndSendDocument(paymentResult))
        }.flowOn(Dispatchers.IO)
    }
}
