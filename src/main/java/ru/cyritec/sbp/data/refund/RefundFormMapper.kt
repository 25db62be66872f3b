/*
 * Flattens an Operation into the key-value map that prefills the refund form.
 */
package ru.cyritec.sbp.data.refund

import ru.cyritec.base.domain.util.Mapper
import ru.cyritec.sbp.domain.entity.Operation

internal class RefundFormMapper : Mapper<Operation, Map<String, String>> {

    override fun transform(value: Operation): Map<String, String> {
        val map = hashMapOf<String, String>().apply {
            put("tsp", value.retailerName)
            put("phone", value.bank.phone)
            // The bank name goes under bik_payee, the key whose selected item is read back as the
            // bank.
            put("bik_payee", value.bank.name)
            put("fio", value.fio)
            // A Double prints as, for example, "150.0".
            put("sum", value.amount.toString())
            put("document.qrCodeTransaction.paymentPurpose", value.paymentPurpose)
        }

        return map
    }
}
