/*
 * Builds an SbpPayment from the filled-in form items, looked up by their string keys. Any missing
 * item or unselected variant gives an empty string.
 */
package ru.cyritec.sbp.data.payment

import java.util.ArrayList
import ru.cyritec.base.domain.util.Mapper
import ru.cyritec.input_master_new.master.input_items.base.IInputItem
import ru.cyritec.input_master_new.master.input_items.getInputItem
import ru.cyritec.input_master_new.master.input_items.getInputListItem
import ru.cyritec.sbp.domain.entity.SbpPayment

class SbpItemsMapper : Mapper<ArrayList<IInputItem>, SbpPayment> {
    /**
     * List items supply the selected variant's id or title. The owner code and the recipient BIC
     * use both, while the account number uses only its title. Arguments are positional and must
     * match SbpPayment's order.
     */
    override fun transform(value: ArrayList<IInputItem>) = SbpPayment(
        value.getInputListItem("owner.code").selectedVariant?.id ?: "",
        value.getInputListItem("owner.code").selectedVariant?.title ?: "",
        value.getInputListItem("accountNumber").selectedVariant?.title ?: "",
        value.getInputItem("telephoneRecipient")?.value ?: "",
        value.getInputItem("payeeName")?.value ?: "",
        value.getInputListItem("bicRecipient").selectedVariant?.id ?: "",
        value.getInputListItem("bicRecipient").selectedVariant?.title ?: "",
        value.getInputItem("sum")?.value ?: "",
        value.getInputItem("comment")?.value ?: ""
    )
}
