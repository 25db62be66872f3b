/*
 * Implements DocPrefsComonRepo by forwarding each call unchanged to DocPropertiesNetDS. It adds no
 * caching, validation or mapping, so callers get exactly the Response the data source builds.
 */
package ru.cyritec.input_master

import ru.cyritec.base_interfaces.commondoc.DocPrefsComonRepo
import ru.cyritec.base_interfaces.commondoc.DocRequisites
import ru.cyritec.base_interfaces.commondoc.NdsResult
import ru.cyritec.base_interfaces.commondoc.PaymentProperties
import ru.cyritec.base_interfaces.response.Response
import ru.cyritec.input_master.network.DocPropertiesNetDS

class DocPrefsCommonRepoImpl(
    private val netData: DocPropertiesNetDS
) : DocPrefsComonRepo {
    /**
     * A null ndsAmount is passed on as null, and the data source decides how to send it.
     */
    override suspend fun calculateNds(
        ndsRate: String,
        ndsAmount: String?,
        amount: String,
    ): Response<NdsResult> =
        netData.loadNds(ndsRate, ndsAmount, amount)

    override suspend fun getDocRequisites(companyId: Long): Response<DocRequisites> =
        netData.loadRequisites(companyId)

    override suspend fun getPaymentPropertiesRequired(
        payerAccount: String,
        recipientAccount: String,
        payerBank: String,
        recipientBank: String,
    ): Response<PaymentProperties> =
        netData.loadProperties(payerAccount, recipientAccount, payerBank, recipientBank)
}
