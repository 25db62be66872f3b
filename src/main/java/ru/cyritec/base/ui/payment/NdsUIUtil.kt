/*
 * Maps tax-rate codes between backend strings and UI labels. Codes are integer strings. Positive
 * values are percentages, and negative codes mark special cases: -1 not subject to tax, -2 a fixed
 * amount, -3 agent, -4 empty. The labels for these cases are loaded from string resources. The
 * convert functions turn a code into a label, getRateByUIValue turns a label into a code, and the
 * is-predicates classify codes.
 */
package ru.cyritec.base.ui.payment

import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.instance

import ru.cyritec.base.KodeinDI
import ru.cyritec.base.R
import ru.cyritec.base.util.ResourceHelper
import ru.cyritec.base.util.toBackendFormatAmount

object NdsUIUtil: DIAware {
    override val di: DI = DI.lazy {
        extend(KodeinDI.appDi)
    }

    private val resourceHelper: ResourceHelper by instance()

    private const val PERCENT_VALUE_1 = "0%"

    private const val PERCENT_VALUE_2 = "10%"

    private const val PERCENT_VALUE_3 = "18%"

    private const val PERCENT_VALUE_4 = "20%"

    private const val RATE_AGENT_INT_VALUE = -3

    /**
     * Resolved when the object is first initialized, so KodeinDI.appDi must already provide
     * ResourceHelper before NdsUIUtil is first touched.
     */
    private val RATE_AGENT_STR_VALUE = resourceHelper.getString(R.string.rate_agent_str_value)

    private const val RATE_AMOUNT_INT_VALUE = -2

    private val RATE_AMOUNT_STR_VALUE = resourceHelper.getString(R.string.rate_amount_str_value)

    private const val RATE_NOT_SUBJECT_TAX_INT_VALUE = -1

    private val RATE_NOT_SUBJECT_TAX_STR_VALUE: String = resourceHelper.getString(R.string.rate_not_subject_tax_str_value)

    private const val RATE_EMPTY_INT_VALUE = -4

    private val RATE_EMPTY_STR_VALUE =  resourceHelper.getString(R.string.rate_empty_str_value)

    const val RATE_NOT_SPECIFIED = -5

    private const val PERCENT = "%"

    /**
     * -2 shows the given amount, or "" when it is null. -4 and 0 both show "0%", non-numeric input
     * gives "", and any other number gets a percent sign, e.g. "10" becomes "10%".
     */
    fun convertToMasterUINDSRateValue(ndsRate: String, ndsAmount: String?): String {
        return when (val rate = ndsRate.toIntOrNull()) {
            getNotSubjectTaxRate() -> RATE_NOT_SUBJECT_TAX_STR_VALUE
            RATE_AMOUNT_INT_VALUE -> ndsAmount ?: ""
            RATE_AGENT_INT_VALUE -> RATE_AGENT_STR_VALUE
            RATE_EMPTY_INT_VALUE, 0 -> PERCENT_VALUE_1
            null -> ""
            else -> "$rate$PERCENT"
        }
    }

    /**
     * Same mapping as the master variant, except -2 shows the resource label for a fixed amount
     * instead of a value.
     */
    fun convertToPaymentUINDSRateValue(ndsRate: String): String {
        return when (val rate = ndsRate.toIntOrNull()) {
            getNotSubjectTaxRate() -> RATE_NOT_SUBJECT_TAX_STR_VALUE
            RATE_AMOUNT_INT_VALUE -> RATE_AMOUNT_STR_VALUE
            RATE_AGENT_INT_VALUE -> RATE_AGENT_STR_VALUE
            RATE_EMPTY_INT_VALUE, 0 -> PERCENT_VALUE_1
            null -> ""
            else -> "$rate%"
        }
    }

    /**
     * Same mapping, with -2 showing ndsAmount exactly as passed.
     */
    fun convertToPaymentUINDSRateValueForEDocument(ndsRate: String, ndsAmount: String): String {
        return when (val rate = ndsRate.toIntOrNull()) {
            getNotSubjectTaxRate() -> RATE_NOT_SUBJECT_TAX_STR_VALUE
            RATE_AMOUNT_INT_VALUE -> ndsAmount
            RATE_AGENT_INT_VALUE -> RATE_AGENT_STR_VALUE
            RATE_EMPTY_INT_VALUE, 0 -> PERCENT_VALUE_1
            null -> ""
            else -> "$rate%"
        }
    }

    fun clearPercent(ndsRate: String): String {
        return ndsRate.replace("%", "")
    }

    /**
     * Yields "20".
     */
    fun getNDSMasterDefaultValue(): String {
        return clearPercent("20%")
    }

    // Selectable rates with a flag telling whether the rate is a percentage-based one
    fun getNDSMasterPercents(): List<Pair<String, Boolean>> {
        return listOf(
            Pair("0%", true),
            Pair("10%", true),
            Pair("18%", true),
            Pair("20%", true),
            Pair(RATE_AMOUNT_STR_VALUE, false),
            Pair(RATE_NOT_SUBJECT_TAX_STR_VALUE, true),
            Pair(RATE_AGENT_STR_VALUE, true)
        )
    }

    /**
     * Normalizes typed amounts: commas become dots and spaces are dropped, e.g. "1 234,50" becomes
     * "1234.50". Returns null for empty input or text that does not parse as a Double; otherwise
     * it returns the normalized string, not the number.
     */
    fun getNdsBackendAmount(ndsAmount: String): String? {
        if (ndsAmount.isEmpty()) {
            return null
        }
        var ndssumResult =
            ndsAmount.replace(",", ".").replace(" ", "")
        if (ndssumResult.contains(",")) {
            ndssumResult = ndssumResult.toBackendFormatAmount()
        }
        return ndssumResult.toDoubleOrNull()?.let { ndssumResult }
    }

    fun getNotSubjectTaxRate(): Int {
        return RATE_NOT_SUBJECT_TAX_INT_VALUE
    }

    fun getNotSubjectTaxRateString(): String {
        return RATE_NOT_SUBJECT_TAX_STR_VALUE
    }

    /**
     * Inverse of the converters. "0%" maps to "-4", so it round-trips back to "0%". "18%" maps to
     * "18", known labels map to their codes, and anything else maps to "0". The exact "0%" check
     * must come before the percent check.
     */
    fun getRateByUIValue(uiValue: String): String {
        return when {
            uiValue == PERCENT_VALUE_1 -> RATE_EMPTY_INT_VALUE.toString()
            uiValue.contains(PERCENT, false) -> {
                uiValue.replace(PERCENT, "")
            }
            uiValue == RATE_AMOUNT_STR_VALUE -> {
                RATE_AMOUNT_INT_VALUE.toString()
            }
            uiValue == RATE_NOT_SUBJECT_TAX_STR_VALUE -> {
                RATE_NOT_SUBJECT_TAX_INT_VALUE.toString()
            }
            uiValue == RATE_AGENT_STR_VALUE -> {
                RATE_AGENT_INT_VALUE.toString()
            }
            else -> {
                0.toString()
            }
        }
    }

    /**
     * Accepts either the code "-1" or its display label.
     */
    fun isNotSubjectTaxRate(ndsRate: String): Boolean {
        return ndsRate == getNotSubjectTaxRate().toString() || ndsRate == getNotSubjectTaxRateString()
    }

    /**
     * True for positive percentages and also for -2 and other negative codes not listed. False for
     * 0, -4, -1, -3 and non-numeric input.
     */
    fun isPositiveAmountRate(ndsRate: String): Boolean {
        return when (ndsRate.toIntOrNull()) {
            RATE_EMPTY_INT_VALUE -> false
            getNotSubjectTaxRate() -> false
            RATE_AGENT_INT_VALUE -> false
            0 -> false
            null -> false
            else -> true
        }
    }

    fun isRateAmount(ndsRate: String): Boolean {
        return ndsRate.toIntOrNull() == RATE_AMOUNT_INT_VALUE
    }

    /**
     * Same as isPositiveAmountRate, except that "0" returns true.
     */
    fun isShowPaymentAmount(ndsRate: String): Boolean {
        return when (ndsRate.toIntOrNull()) {
            RATE_EMPTY_INT_VALUE -> false
            getNotSubjectTaxRate() -> false
            RATE_AGENT_INT_VALUE -> false
            null -> false
            else -> true
        }
    }


}
