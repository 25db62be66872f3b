package ru.cyritec.directory.data

import ru.cyritec.base.data.storage.CompanyStorage
import ru.cyritec.base.domain.util.Mapper
import ru.cyritec.base_interfaces.payment.entities.PaymentEntity
import ru.cyritec.directory.entities.request.CurrencyTransactionCodeRequest

class RequestCurrencyTransactionCodeMapper : Mapper<PaymentEntity, CurrencyTransactionCodeRequest> {

    override fun transform(value: PaymentEntity): CurrencyTransactionCodeRequest {

        // isTransitAccount is true whenever the payment names a beneficiary; innRecipient stays
        // null unless the recipient has an individual.
        val data = CurrencyTransactionCodeRequest.PaymentData(
            payerAccount = value.payer.account,
            recipientAccount = value.recipient.account,
            payerBic = value.payer.bank.bik,
            recipientBic = value.recipient.bank.bik,
            innRecipient = value.recipient.individual?.inn,
            isTransitAccount = value.details.beneficiary != null,
        )

        // userId is the stored company id, not a value from the payment.
        return CurrencyTransactionCodeRequest(
            userId = CompanyStorage.companyId,
            data = data,
        )
    }
}
