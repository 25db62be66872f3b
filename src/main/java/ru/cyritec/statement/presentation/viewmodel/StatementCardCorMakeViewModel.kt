/*
 * Builds card statement requests without fetching a statement id. Instead, the body is assembled
 * directly from the company, account and card ids, the formatted period dates and the value of
 * getType. The default period is the fourth entry of Periods.periods, and subclasses can override
 * getType to change both the body's type and whether a request id is sent.
 */
package ru.cyritec.statement.presentation.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.cyritec.base.data.storage.Prefs
import ru.cyritec.data_statement.entities.StatementBody
import ru.cyritec.data_statement.entities.StatementRequest
import ru.cyritec.filters.data.Periods
import ru.cyritec.filters.domain.statement.GetStatementUseCase

open class StatementCardCorMakeViewModel(
    statementUseCase: GetStatementUseCase,
    prefs: Prefs
) : StatementAccountMakeViewModel(statementUseCase, prefs) {

    private val _idCard = MutableLiveData<String>()

    /**
     * Uses the same fallback as the parent, but with index 3, so a shorter list yields a null
     * period.
     */
    override suspend fun afterSetModel() {
        var period = currentPeriod()
        if (period != null) {
            setPeriod(period)
            return
        }
        period = Periods.periods.getOrNull(3)
        setPeriod(period)
    }

    /**
     * No id lookup is needed, because getBody below builds the body directly with idStatement 0.
     */
    override suspend fun getStatementId(): Long? {
        return null
    }

    override suspend fun getBody(): StatementBody? {
        return getStatementBody(0L)
    }

    override suspend fun getStatementBody(idStatement: Long): StatementBody {
        // Passing true asks for the formatted from and to dates used in the body.
        val period = getFormatPeriod(true)

        val format = getType()

        val createFormat = getFormatForRequest(true)
        val statementRequest = StatementRequest(
            requestId = if (getType() == 14) null else idStatement,
            formatType = createFormat
        )

        return StatementBody(
            getCompanyId(),
            getAccountId(),
            getIdCard(),
            period.dateFormatFrom,
            period.dateFormatTo,
            format,
            statementRequest
        )
    }

    open fun getType(): Int {
        return 14
    }

    /**
     * postValue applies the value later on the main thread, so an immediate getIdCard call can
     * still return the previous card id.
     */
    fun setIdCard(idCard: String?) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                _idCard.postValue(idCard)
            } catch (t: Exception) {

            }
        }
    }

    /**
     * Returns null until a card id has been posted and applied.
     */
    fun getIdCard() = _idCard.value
}
