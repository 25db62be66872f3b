/*
 * Lists the payment options, each pairing a drawable and a string resource with an isTint flag
 * that defaults to false. SelectPaymentAdapter hands all three values to the row's
 * paymentView.setAttrs when a row is bound.
 */
package ru.cyritec.doc_creation.presentation.fragments.select_payment

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import ru.cyritec.doc_creation.R

/**
 * icon and text are resource ids, annotated so that lint checks they are used where drawable and
 * string resources are expected.
 */
enum class PaymentType(
    @DrawableRes val icon: Int,
    @StringRes val text: Int,
    val isTint: Boolean = false
) {
    Legal(R.drawable.ic_payment_type_legal_entity, R.string.payment_legal_entity),
    Individual(R.drawable.ic_payment_type_individual, R.string.payment_individual),
    Budget(R.drawable.ic_payment_type_payment_budget, R.string.payment_payment_budget),
    BetweenAccounts(R.drawable.ic_payment_type_between_accounts, R.string.payment_between_accounts),
    ScanQr(R.drawable.ic_payment_type_scan_qr, R.string.payment_qr),
    FX(R.drawable.ic_payment_type_currency_exchange, R.string.payment_fx),
    /**
     * SBP is the only constant that sets isTint to true.
     */
    SBP(R.drawable.ic_payment_type_sbp, R.string.payment_sbp_qr, true),
    CurrencyExchange(R.drawable.ic_payment_type_currency_exchange, R.string.payment_currency_exchange),
    CurrencyTransfers(R.drawable.ic_payment_type_currency_transfers, R.string.payment_currency_transfers),
    Zhkh(R.drawable.ic_payment_type_payment_utilities, R.string.payment_payment_utilities),

    Payroll(R.drawable.ic_payment_type_payroll, R.string.payment_payroll),
    Scan(R.drawable.ic_payment_type_scan, R.string.payment_payroll),
    Import(R.drawable.ic_resource_import, R.string.payment_import),
}
