/*
 * Builds the success dialog after a payment is sent. The values come from the bound form, not from
 * the send result. The dialog has five items in order: an amount header, the SBP icon, a status
 * row, the payer and the recipient. A missing field shows as empty text or zero instead of raising
 * an error.
 */
package ru.cyritec.sbp.presentation.payment

import ru.cyritec.base.util.toRussianPhone
import ru.cyritec.base_interfaces.currency.CurrencyUtil
import ru.cyritec.input_master_new.master.input_items.getInputItem
import ru.cyritec.input_master_new.master.input_items.getInputListItem
import ru.cyritec.mobile.kit.ui.dialog.adapter.DBaseItem
import ru.cyritec.mobile.kit.ui.dialog.adapter.DHeader
import ru.cyritec.mobile.kit.ui.dialog.adapter.DItem
import ru.cyritec.mobile.kit.ui.dialog.adapter.DSignatureHeader
import ru.cyritec.mobile.kit.ui.dialog.adapter.DType
import ru.cyritec.mobile.kit.ui.dialog.adapter.DUser
import ru.cyritec.sbp.R

/**
 * The Unit argument carries no data, so every shown value is read from bindForm.items by field
 * key.
 */
internal suspend fun PaymentSbpViewModel.onClickSendSuccess(it: Unit) {
    // For the sum, a comma becomes a decimal point, so "150,75" is shown as 150.75 RUR, and an
    // absent or unparsable value becomes 0.0. The payer name and account are the selected variants
    // of owner.code and accountNumber, and each is empty when nothing is selected. The recipient
    // phone is formatted with toRussianPhone only when that field has a value, otherwise it is
    // null.
    _state.value = PaymentSbpState.ShowPaymentSuccess(
        listOf(
            DBaseItem(
                DType.HEADER_SUM,
                DHeader(
                    R.string.payment_sbp_success_title,
                    CurrencyUtil.getOperationSpannableSumAndCode(
                        CurrencyUtil.RUR,
                        bindForm.items.getInputItem("sum")?.value
                            .orEmpty()
                            .replace(",", ".")
                            .toDoubleOrNull() ?: 0.0
                    )
                )
            ),
            DBaseItem(
                DType.HEADER_SIGN,
                DSignatureHeader(R.drawable.ic_sbp_mono)
            ),
            DBaseItem(
                DType.ITEM_REQ,
                DItem(
                    title = R.string.payment_sbp_success_status_title,
                    value = R.string.payment_sbp_success_header_dec
                )
            ),
            DBaseItem(
                DType.ITEM_USER,
                DUser(
                    title = R.string.title_payer,
                    subTitle = bindForm.items.getInputListItem("owner.code").selectedVariant?.title.orEmpty(),
                    value = bindForm.items.getInputListItem("accountNumber").selectedVariant?.title.orEmpty()
                )
            ),
            DBaseItem(
                DType.ITEM_USER,
                DUser(
                    R.string.title_recipient,
                    bindForm.items.getInputItem("payeeName")?.value.orEmpty(),
                    bindForm.items.getInputItem("telephoneRecipient")?.value?.toRussianPhone(),
                    true
                )
            )
        )
    )
}
