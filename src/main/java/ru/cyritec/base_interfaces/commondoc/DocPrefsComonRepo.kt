/*
 * Declares suspending calls to calculate Nds values, to find which payment properties are
 * required, and to fetch a company's document requisites.
 */
package ru.cyritec.base_interfaces.commondoc

import ru.cyritec.base_interfaces.response.Response

interface DocPrefsComonRepo {
    suspend fun calculateNds(ndsRate: String, ndsAmount: String?, amount: String): Response<NdsResult>

    /**
     * Unlike the other two calls, this one may return a null Response, so callers must check for
     * it.
     */
    suspend fun getPaymentPropertiesRequired(
        payerAccount: String,
        recipientAccount: String,
        payerBank: String,
        recipientBank: String
    ): Response<PaymentProperties>?

    suspend fun getDocRequisites(companyId: Long): Response<DocRequisites>
}
