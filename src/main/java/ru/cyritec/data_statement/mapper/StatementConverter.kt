/*
 * Builds a Statement from a StatementResponse, copying status, description and
 * statementReportBase64 unchanged, with no checks or defaults.
 */
package ru.cyritec.data_statement.mapper

import ru.cyritec.base_interfaces.statement.Statement
import ru.cyritec.data_statement.entities.StatementResponse

class StatementConverter {
    companion object {
        fun responseToStatement(it: StatementResponse) = Statement(
            status = it.status,
            description = it.description,
            statementReportBase64 = it.statementReportBase64,
        )


    }
}
