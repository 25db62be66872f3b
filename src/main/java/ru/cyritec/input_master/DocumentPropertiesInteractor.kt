/*
 * A thin layer over DocPrefsCommonRepoImpl that adds no logic. Each of its three methods passes
 * its arguments straight to the matching repository call and returns that Response unchanged. It
 * depends on the concrete class rather than the interface.
 */
package ru.cyritec.input_master

import ru.cyritec.base_interfaces.commondoc.DocRequisites
import ru.cyritec.base_interfaces.commondoc.NdsResult
import ru.cyritec.base_interfaces.commondoc.PaymentProperties
import ru.cyritec.base_interfaces.response.Response

class DocumentPropertiesInteractor(private val repo: DocPrefsCommonRepoImpl) {
    suspend fun getNds(
        ndsRate: String,
        ndsAmount: String?,
        amount: String,
    ): Response<NdsResult> = repo.calculateNds(ndsRate, ndsAmount, amount)

    suspend fun getReqs(companyId: Long): Response<DocRequisites> = repo.getDocRequisites(companyId)
    suspend fun getProps(
        payerAccount: String,
        recipientAccount: String,
        payerBank: String,
        recipientBank: String
    ): Response<PaymentProperties> =
        repo.getPaymentPropertiesRequired(payerAccount, recipientAccount, payerBank, recipientBank)
}
