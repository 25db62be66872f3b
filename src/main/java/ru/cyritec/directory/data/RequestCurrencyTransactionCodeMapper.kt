package ru.cyritec.directory.data

import ru.cyritec.base.data.storage.CompanyStorage
import ru.cyritec.base.domain.util.Mapper
import ru.cyritec.base_interfaces.payment.entities.PaymentEntity
import ru.cyritec.directory.entities.request.CurrencyTransactionCodeRequest

class RequestCurrencyTransactionCodeMapper : Mapper<PaymentEntity, CurrencyTransactionCodeRequest> {

    override fun transform(value: PaymentEntity): CurrencyTransactionCodeRequest {

        // isBeneficiary is true whenever the payment names a beneficiary; recipientTIN stays
        // null unless the recipient has an individual.
        val data = CurrencyTransactionCodeRequest.PaymentData(
            payerAccount = value.payer.account,
            recipientAccount = value.recipient.account,
            payerBank = value.payer.bank.bik,
            recipientBank = value.recipient.bank.bik,
            recipientTIN = value.recipient.individual?.inn,
            isBeneficiary = value.details.beneficiary != null,
        )

        // companyId is the stored company id, not a value from the payment.
        return CurrencyTransactionCodeRequest(
            companyId = CompanyStorage.companyId,
            paymentData = data,
        )
    }
}
