/*
 * Overrides the card statement hooks of StatementCardCorMakeViewModel. It returns a fixed type
 * code and reuses the parent's base body. It fetches the statement id from the card print call of
 * the operation-list use case, keyed by card, company and account, over the card variant of the
 * formatted period.
 */
package ru.cyritec.statement.presentation.viewmodel

import ru.cyritec.base.data.storage.Prefs
import ru.cyritec.data_operations.entities.OperationAccountRequest
import ru.cyritec.data_statement.entities.StatementBody
import ru.cyritec.filters.domain.statement.GetOperationListUseCase
import ru.cyritec.filters.domain.statement.GetStatementUseCase

class StatementCardCustomViewModel(
    prefs: Prefs,
    statementUseCase: GetStatementUseCase,
    private val useIdCase: GetOperationListUseCase,
) : StatementCardCorMakeViewModel(
    statementUseCase,
    prefs,
) {

    override fun getType(): Int =
        15


    /**
     * Passes the parent's base body through unchanged, including a null result.
     */
    override suspend fun getBody(): StatementBody? =
        getBaseBody()


    override suspend fun getStatementId(): Long {
        // Card bounds stay in milliseconds: the request formats them as dates itself.
        val formatPeriod = getFormatPeriod(forCard = true)
        // orEmpty turns any missing card, company or account id into an empty string, so the call
        // always gets non-null ids.
        return useIdCase.getCardPrintId(
            idCard = getIdCard().orEmpty(),
            idCompany = getCompanyId().orEmpty(),
            idAccount = getAccountId().orEmpty(),
            request = OperationAccountRequest(
                dateFrom = formatPeriod.dateAllFrom,
                dateTo = formatPeriod.dateAllTo,
            ),
        )
    }
}
