/*
 * Builds the list of rows for the payment success dialog from the form's field values. createModel
 * reads the payer account and the amount, formats the total in the account's currency, and starts
 * the list with a header showing that sum. It then adds two rows whose layout depends on the
 * payment type. The result object carries these rows in content.
 */
package ru.cyritec.payment_forms.presentation.model

import ru.cyritec.base.components.decodo.toMaskedAccount
import ru.cyritec.base.components.decodo.toNumberAccount
import ru.cyritec.base.util.toBackendFormatAmount
import ru.cyritec.base_interfaces.accounts.Account
import ru.cyritec.base_interfaces.currency.CurrencyUtil
import ru.cyritec.base_interfaces.payment.Payment
import ru.cyritec.delegate_adapter.diff.DiffUtilItem
import ru.cyritec.mobile.kit.ui.dialog.adapter.DBaseItem
import ru.cyritec.mobile.kit.ui.dialog.adapter.DHeader
import ru.cyritec.mobile.kit.ui.dialog.adapter.DItem
import ru.cyritec.mobile.kit.ui.dialog.adapter.DType
import ru.cyritec.mobile.kit.ui.dialog.adapter.DUser
import ru.cyritec.payment_forms.R
import ru.cyritec.payment_models.presentation.builder.item.getItemValueById
import ru.cyritec.payment_models.presentation.builder.item.payerNameItem
import ru.cyritec.payment_models.presentation.builder.item.recipientNameItem

/**
 * The constructor is private, so instances come only from createModel, which fills content.
 */
class PaymentUIResult private constructor() {
        /**
         * Stays empty until createModel assigns the built rows.
         */
        var content: List<DBaseItem> = emptyList()

        companion object {
            // accounts is used only to find the currency of the payer account chosen in the form.
            fun createModel(
                fullItemsList: List<DiffUtilItem>,
                payment: Payment,
                accounts: ArrayList<Account>
            ): PaymentUIResult {
                val account = fullItemsList.getItemValueById("payer.account")
                // Account numbers on both sides go through toNumberAccount before comparing, so
                // differently formatted forms of the same number match. If no account matches or
                // its currency is null, getFullSum receives an empty currency.
                val currency =
                    accounts.firstOrNull { it.number?.toNumberAccount() == account.toNumberAccount() }?.currency.orEmpty()
                val sumItem = fullItemsList.getItemValueById("details.amount")
                // Commas in the formatted amount become dots before parsing, so a value like
                // "1500,50" becomes 1500.5. Text that still fails to parse gives 0.0, so the
                // header shows a zero sum instead of throwing.
                val realSum = sumItem.toBackendFormatAmount().replace(",", ".").toDoubleOrNull() ?: 0.0
                val bottomSum = CurrencyUtil.getFullSum(currency, realSum)
                // The header with the total is always added first, before the type-specific rows.
                val items = mutableListOf<DBaseItem>().apply {
                    add(
                        DBaseItem(
                            type = DType.HEADER_SUM,
                            DHeader(
                                title = R.string.form_payment_success,
                                value = bottomSum
                            )
                        )
                    )
                    // Transfers between the user's own accounts show two masked account rows with
                    // account-specific titles. Every other payment type shows payer and recipient
                    // rows that include the party names.
                    when (payment) {
                        // Both account values are read again from the list here, not from the
                        // account variable above.
                        Payment.BETWEEN_ACCOUNTS -> {
                            addAll(
                                listOf(
                                    DBaseItem(
                                        type = DType.ITEM_REQ,
                                        DItem(
                                            title = R.string.item_payer_account_hint_between_accounts,
                                            value = fullItemsList.getItemValueById("payer.account"
                                            ).toMaskedAccount()
                                        )
                                    ),
                                    DBaseItem(
                                        type = DType.ITEM_REQ,
                                        DItem(
                                            title = R.string.item_recipient_account_hint_between_accounts,
                                            value = fullItemsList.getItemValueById("recipient.account"
                                            ).toMaskedAccount(),
                                            isLast = true
                                        )
                                    )
                                )
                            )
                        }

                        else -> {
                            // Each subtitle is null when the form has no matching name item. The
                            // payer account reuses the value read at the start.
                            addAll(
                                listOf(
                                    DBaseItem(
                                        type = DType.ITEM_USER,
                                        DUser(
                                            title = R.string.title_payer,
                                            subTitle = fullItemsList.payerNameItem?.name,
                                            value = account.toMaskedAccount()
                                        )
                                    ),
                                    DBaseItem(
                                        type = DType.ITEM_USER,
                                        DUser(
                                            title = R.string.title_recipient,
                                            subTitle = fullItemsList.recipientNameItem?.name,
                                            value = fullItemsList.getItemValueById("recipient.account"
                                            ).toMaskedAccount(),
                                            isLast = true
                                        )
                                    )
                                )
                            )
                        }
                    }
                }
                // The recipient row is marked isLast in both branches, so the last row of the list
                // is always flagged.
                return PaymentUIResult().apply { content = items }
            }
        }
    }
