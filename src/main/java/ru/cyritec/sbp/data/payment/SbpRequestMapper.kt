/*
 * Turns an SbpPayment into the CreatePaymentRequest body, moving fields to the request's names.
 * The account, amount and phone are normalised along the way.
 */
package ru.cyritec.sbp.data.payment

import ru.cyritec.base.domain.util.Mapper
import ru.cyritec.base.util.toBackendFormatAmount
import ru.cyritec.sbp.data.service.request.CreatePaymentRequest
import ru.cyritec.sbp.domain.entity.SbpPayment

internal class SbpRequestMapper : Mapper<SbpPayment, CreatePaymentRequest> {

    private fun transformSum(value: SbpPayment): String {
        return value.amount.toBackendFormatAmount()
    }

    override fun transform(value: SbpPayment): CreatePaymentRequest {
        // Dots are stripped, so "40702.810" becomes "40702810".
        val accountNumber = value.account.replace(".", "")
        val sum = transformSum(value)
        val owner =
            CreatePaymentRequest.OwnerRequest(value.compamyId, value.compamyName)
        // Keeps only the last 10 characters, so "+79991234567" becomes "9991234567". A shorter
        // string is kept whole.
        val phone = value.phone.takeLast(10)
        val payeeName = value.fio
        val bicRecipient = value.recipientBic
        val commissionRecipient = value.recipientBankName
        val comment = value.comment

        return CreatePaymentRequest(
            accountNumber = accountNumber,
            sum = sum,
            owner = owner,
            telephoneRecipient = phone,
            payeeName = payeeName,
            bicRecipient = bicRecipient,
            bankNameRecipient = commissionRecipient,
            comment = comment,
        )
    }
}
