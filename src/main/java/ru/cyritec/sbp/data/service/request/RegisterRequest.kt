/*
 * Carries a company's registration data as one immutable object, embedding the chosen MCC as a
 * SelectedMcc; functionalLink is false unless given.
 */
package ru.cyritec.sbp.data.service.request

import androidx.annotation.Keep

@Keep
data class RegisterRequest(
    val companyId: Long,
    val name: String,
    val registeredAddress: String,
    val brandName: String,
    val actualAddress: String,
    val contactPhoneNumber: String,
    val mcc: SelectedMcc,
    val account: String,
    val status: Int,
    val functionalLink: Boolean = false
)
