/*
 * Converts a periodical statement document and lookup lists of formats and periods into the domain
 * StatementDoc. transform unpacks the triple, maps the status by id, and builds one StatementBill
 * per account setting. Each filter's format and period ids are resolved against the supplied
 * lists, so both lists must cover every id the document refers to.
 */
package ru.cyritec.statement.domain.mapper

import ru.cyritec.base.domain.util.Mapper
import ru.cyritec.data_statement.entities.AccountSettings
import ru.cyritec.data_statement.entities.Format
import ru.cyritec.data_statement.entities.Period
import ru.cyritec.data_statement.entities.PeriodicalStatementDocument
import ru.cyritec.data_statement.entities.PeriodicalStatementDocumentStatus
import ru.cyritec.data_statement.entities.StatementDocumentStatus
import ru.cyritec.statement.domain.model.StatementBill
import ru.cyritec.statement.domain.model.StatementDoc
import ru.cyritec.statement.domain.model.StatementSetting

class StatementDocMapper : Mapper<Triple<List<Format>, List<Period>, PeriodicalStatementDocument>, StatementDoc> {

    /**
     * Each filter's formatId and periodId must match an entry in the given lists. A missing match
     * throws Error, so one bad filter fails the whole transform. When ids repeat, the first match
     * in the list is used.
     */
    private fun transformBills(
        periods: List<Period>,
        formats: List<Format>,
        accountSettings: List<AccountSettings>
    ): List<StatementBill> {
        return accountSettings.map { setting ->
            StatementBill(
                number = setting.number,
                settings = setting.settings.map { filter ->
                    StatementSetting(
                        format = formats.find { it.id == filter.formatId } ?: throw Error("Неизвестный формат"),
                        includeDocuments = filter.includeDocuments,
                        period = periods.find { it.id == filter.periodId } ?: throw Error("Неизвестный период"),
                        sendToClientTime = filter.sendToClientTime,
                        email = filter.channel.value
                    )
                }
            )
        }
    }

    /**
     * Matches by id, not by name. An unknown status id gives null rather than an exception.
     */
    private fun transformStatus(status: PeriodicalStatementDocumentStatus): StatementDocumentStatus? =
        StatementDocumentStatus.values().find { it.id == status.id }

    override fun transform(value: Triple<List<Format>, List<Period>, PeriodicalStatementDocument>): StatementDoc {
        // The triple is ordered formats, periods, document, while transformBills takes periods
        // before formats.
        val (formats, periods, document) = value
        return StatementDoc(
            documentId = document.documentId,
            externalDocumentId = document.externalDocumentId,
            status = transformStatus(document.status),
            bills = transformBills(periods, formats, document.accountSettings)
        )
    }
}
