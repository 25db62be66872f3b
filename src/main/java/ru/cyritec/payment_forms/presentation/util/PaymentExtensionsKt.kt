/*
 * Maps each Payment kind to a string resource for its toolbar title, and builds analytics
 * parameter maps from that title. Both analytics overloads call getTitle with its default, so the
 * payment type they report is the localized short title text rather than the enum name.
 */
package ru.cyritec.payment_forms.presentation.util

import android.content.Context
import ru.cyritec.base.util.ResourceHelper
import ru.cyritec.base_interfaces.payment.Payment
import ru.cyritec.payment_forms.R

/**
 * This `when` is used as an expression with no else branch, so it must cover every Payment entry,
 * and a new entry will not compile until it gets a branch here. Only BETWEEN_ACCOUNTS has a
 * separate full title, so fullTitle has no effect on the other kinds.
 */
fun Payment.getTitle(fullTitle: Boolean = false): Int = when (this) {
    Payment.BETWEEN_ACCOUNTS ->
        if (fullTitle) R.string.toolbar_title_payment_between_accounts_full else R.string.toolbar_title_payment_between_accounts
    Payment.CURRENCY_EXCHANGE -> R.string.toolbar_title_payment_currency_exchange
    Payment.CURRENCY_TRANSFERS -> R.string.toolbar_title_payment_currency_transfers
    Payment.INDIVIDUAL -> R.string.toolbar_title_payment_individual
    Payment.INDIVIDUAL_SBP -> R.string.toolbar_title_payment_individual_sbp
    Payment.LEGAL_ENTITY -> R.string.toolbar_title_payment_legal_entity
    Payment.PAYMENT_BUDGET -> R.string.toolbar_title_payment_payment_budget
    Payment.PAYMENT_UTILITIES -> R.string.toolbar_title_payment_payment_utilities
    Payment.PAYROLL -> R.string.toolbar_title_payment_payroll
    Payment.SCAN -> R.string.toolbar_title_payment_scan
    Payment.LETTER -> R.string.toolbar_title_payment_letter
}

/**
 * Gives a single pair: the localized payment-type key mapped to the short title text.
 */
fun Payment.getAnalyticsData(context: Context): HashMap<String, String> = hashMapOf(
    context.getString(R.string.screen_payment_type) to context.getString(getTitle()),
)

/**
 * A null isClarify is stored as the text "null", because the nullable toString() is used, while
 * the default gives "false".
 */
fun Payment.getAnalyticsData(
    resourceHelper: ResourceHelper,
    isClarify: Boolean? = false,
): HashMap<String, String> = hashMapOf(
    resourceHelper.getString(R.string.screen_payment_type) to resourceHelper.getString(getTitle()),
    resourceHelper.getString(R.string.screen_payment_arg_is_clarify) to isClarify.toString(),
)
