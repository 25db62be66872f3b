/*
 * Holds the details of one payment as a data class: amount, beneficiary, currency control, budget
 * codes, dates, flags and nested entities. Only amount and comment are non-null, so callers must
 * handle null in every other field; amount is the only var, so it can be reassigned after
 * construction.
 */
package ru.cyritec.base_interfaces.payment.entities

import androidx.annotation.Keep

/**
 * Keep stops code shrinking from removing or renaming this class and its members.
 */
@Keep
data class PaymentDetailsEntity(
    val priority: Int?,
    var amount: String,
    val ndsAmount: String?,
    val ndsRate: String?,
    val comment: String,
    val expectDate: String?,
    val currencyControl: CurrencyControlEntity?,
    val beneficiary: BeneficiaryEntity?,
    val codeIncomeType: String?,
    val uipCode: String?,
    val isUrgent: Boolean?,
    val uin: String?,
    val status: String?,
    val kbk: String?,
    val oktmo: String?,
    val reason: String?,
    val period: String?,
    val number: String?,
    val date: String?,
    val type: Int?,
    val customCode: String?,
    val payerStatusCode: String?,
    val confident: ConfidentEntity?,
    val beneficiaryPrivate: BeneficiaryPrivateDetailsEntity?,
    val isResident: Boolean?,
    val declarant: String?,
    val isCurrencyOvervalue: Boolean?,
    val sourceSystem: Int?,
)
