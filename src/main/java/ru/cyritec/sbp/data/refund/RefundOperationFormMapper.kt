/*
 * Writes an edited refund form back onto an Operation. It looks up input items by the keys the
 * form map uses and returns a copy of the operation with name, purpose, amount, bank and refund
 * phone replaced. Phones are compared only after normalising.
 */
package ru.cyritec.sbp.data.refund

import ru.cyritec.base.domain.util.Mapper
import ru.cyritec.input_master_new.master.input_items.base.IInputItem
import ru.cyritec.input_master_new.master.input_items.getInputItemValue
import ru.cyritec.input_master_new.master.input_items.getItemListValue
import ru.cyritec.sbp.domain.entity.Bank
import ru.cyritec.sbp.domain.entity.Operation

internal class RefundOperationFormMapper : Mapper<Pair<Operation, List<IInputItem>>, Operation> {

    // Strips formatting, keeps the last 11 characters and left-pads to 13 characters
    private fun originalPhone(phone: String): String {
        // For "+7 (912) 345-67-89", stripping gives "79123456789", and padding with '0' gives
        // "0079123456789".
        val phoneNew = phone.replace("(", "")
            .replace(")", "")
            .replace("+", "")
            .replace("-", "")
            .replace(" ", "")
            .takeLast(11)

        // A masked phone is padded with '*'. Any 7 with a star on each side then becomes a star as
        // well.
        val padChar = if(phone.contains('*')) '*' else '0'
        return phoneNew.padStart(13, padChar).replace("*7*", "***")
    }

    private fun transformBank(listValues: List<IInputItem>, operation: Operation): Bank {
        // With no bank item selected, the operation's bank comes back untouched.
        val bank = listValues.getItemListValue("bik_payee")

        if (bank != null) {
            return operation.bank.copy(
                name = bank.title.orEmpty(),
                phone = originalPhone(operation.bank.phone),
                code = bank.id.orEmpty()
            )
        }

        return operation.bank
    }

    /**
     * Gives an empty string when the entered phone normalises to the bank's phone. Otherwise it
     * gives the normalised entered phone.
     */
    private fun transformPhone(
        operation: Operation,
        phone: String
    ) = if (originalPhone(operation.bank.phone) == originalPhone(phone)) ""
    else originalPhone(phone)

    /**
     * Comma decimals are accepted, so "12,50" becomes 12.5, and an unparsable sum becomes 0.0.
     */
    override fun transform(value: Pair<Operation, List<IInputItem>>): Operation {
        return value.first.copy(
            fio = value.second.getInputItemValue("fio"),
            paymentPurpose = value.second.getInputItemValue("document.qrCodeTransaction.paymentPurpose"),
            amount = value.second.getInputItemValue("sum").replace(",", ".").toDoubleOrNull() ?: 0.0,
            bank = transformBank(value.second, value.first),
            refundPhone = transformPhone(
                operation = value.first,
                phone = value.second.getInputItemValue("phone")
            )
        )
    }
}
