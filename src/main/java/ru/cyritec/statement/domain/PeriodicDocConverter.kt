/*
 * Converts periodic statement documents between data-layer entities and the domain model. Going to
 * the domain, each account and each of its settings is converted, with format and period ids
 * resolved against the directory from PeriodicFormatUseCase. The non-suspending convertSetting
 * goes the other way and writes back only ids.
 */
package ru.cyritec.statement.domain

import ru.cyritec.data_statement.entities.AccountSetting
import ru.cyritec.data_statement.entities.AccountSettings
import ru.cyritec.data_statement.entities.PeriodicalStatementChannel
import ru.cyritec.data_statement.entities.PeriodicalStatementDocument
import ru.cyritec.data_statement.entities.StatementDocumentStatus
import ru.cyritec.statement.domain.model.StatementBill
import ru.cyritec.statement.domain.model.StatementDoc
import ru.cyritec.statement.domain.model.StatementSetting

class PeriodicDocConverter(
    private val periodicFormatUseCase: PeriodicFormatUseCase
) {

    /**
     * Keeps the account number and converts its settings in order; one unknown format or period in
     * any setting aborts the whole bill.
     */
    private suspend fun convertBill(bill: AccountSettings): StatementBill {
        return StatementBill(
            number = bill.number,
            settings = bill.settings.map {
                convertSetting(it)
            }
        )
    }

    suspend fun convertDocument(doc: PeriodicalStatementDocument): StatementDoc {
        // Matches the status by id; if no enum constant has that id, status becomes null rather
        // than raising an error.
        val status = StatementDocumentStatus.values().find { it.id == doc.status.id }
        return StatementDoc(
            documentId = doc.documentId,
            externalDocumentId = doc.externalDocumentId,
            status = status,
            bills = doc.accountSettings.map { convertBill(it) })
    }

    /**
     * Fetches the directory once per field, so each setting makes two directory calls; an Error is
     * thrown when the format or period id is not in it.
     */
    suspend fun convertSetting(setting: AccountSetting): StatementSetting {
        return StatementSetting(
            format = periodicFormatUseCase.getFormatPeriodDirectory().formats.find { it.id == setting.formatId }
                ?: throw Error("Неизвестный формат"),
            includeDocuments = setting.includeDocuments,
            period = periodicFormatUseCase.getFormatPeriodDirectory().periods.find { it.id == setting.periodId }
                ?: throw Error("Неизвестный период"),
            sendToClientTime = setting.sendToClientTime,
            email = setting.channel.value
        )

    }
    /**
     * Inverse of the suspending convertSetting: format and period reduce to their ids, and the
     * email becomes the channel's second argument after a fixed "1".
     */
    fun convertSetting(setting: StatementSetting): AccountSetting {
        return AccountSetting(
            formatId = setting.format.id,
            includeDocuments = setting.includeDocuments,
            periodId = setting.period.id,
            sendToClientTime = setting.sendToClientTime,
            channel =  PeriodicalStatementChannel(
                "1" ,setting.email
            )
            )
        }
}
