/*
 * Pairs an account id with an optional setting, which is null when none is given.
 */
package ru.cyritec.statement.domain.model

data class StatementDialog(
    val accountId: String,
    val setting: StatementSetting? = null
)
