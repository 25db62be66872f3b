/*
 * Flags from getPaymentPropertiesRequired that mark which payment fields are required; only
 * isCurrencyControlRequired can be changed after construction.
 */
package ru.cyritec.base_interfaces.commondoc

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class PaymentProperties(
    var isCurrencyControlRequired: Boolean,
    val isCurrencyControlOnlyKvvoRequired: Boolean,
    val isBeneficiaryRequired: Boolean,
    val isPaymentBudgetCustomCodeRequired: Boolean,
    val isPaymentBudgetPeriodRequired: Boolean
) : Serializable
