/*
 * Pairs an account number with its settings; the list may be empty.
 */
package ru.cyritec.data_statement.entities

import androidx.annotation.Keep

@Keep
data class AccountSettings(
    val number: String,
    val settings: List<AccountSetting>
)
