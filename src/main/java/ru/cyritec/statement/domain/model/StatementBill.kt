/*
 * Holds the resolved statement settings for one account number.
 */
package ru.cyritec.statement.domain.model

data class StatementBill(
    val number: String,
    val settings: List<StatementSetting>
)
