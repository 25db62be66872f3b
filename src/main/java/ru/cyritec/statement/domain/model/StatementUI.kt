/*
 * Closed set of states: in progress with no data, inactive with an optional document, or active
 * with a required document.
 */
package ru.cyritec.statement.domain.model

sealed class StatementUI {
    object InProgress : StatementUI()

    data class InActive(val document: StatementDoc?) : StatementUI()

    data class Active(val document: StatementDoc) : StatementUI()
}
