/*
 * Sits over the document properties interactor: payment metadata and requisites are fetched
 * unchanged, while NDS inputs are adjusted before an NDS calculation is requested.
 */
package ru.cyritec.input_master.domain

import ru.cyritec.base.ui.payment.NdsUIUtil
import ru.cyritec.base_interfaces.commondoc.DocRequisites
import ru.cyritec.base_interfaces.commondoc.NdsResult
import ru.cyritec.base_interfaces.commondoc.PaymentProperties
import ru.cyritec.base_interfaces.response.Response
import ru.cyritec.input_master.DocumentPropertiesInteractor

class PaymentInteractor(private val propInteractor: DocumentPropertiesInteractor){
    suspend fun getMeta(payerAccount:String,
                        recipientAccount:String,
                        payerBank:String,
                        recipientBank:String
    ): Response<PaymentProperties> = propInteractor.getProps(
        payerAccount, recipientAccount, payerBank, recipientBank
    )


    suspend fun getNds(ndsRate: String,
                       ndsAmount: String,
                       amount: String
    ): Response<NdsResult> {
        val rate = NdsUIUtil.clearPercent(ndsRate)
        // The amount is sent only when it is non-empty and the cleared rate does not parse to an
        // integer above 1; for example, a cleared rate of 20 sends null, while 0 or a non-numeric
        // rate keeps the given amount.
        return propInteractor.getNds(
            ndsRate = rate, ndsAmount = if (ndsAmount.isEmpty()) null else if ((rate.toIntOrNull() ?: 0) > 1) null else ndsAmount, amount = amount
        )
    }

    suspend fun getReqs(
        companyId: Long
    ):Response<DocRequisites> = propInteractor.getReqs(companyId)
}
