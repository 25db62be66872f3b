/*
 * Prepares an account statement request by overriding the hooks of BaseStatementViewModel.
 * afterSetModel picks a period. getStatementId asks the use case for a statement id, built from
 * the chosen type and the period's dates. getStatementBody wraps that id with the current user id
 * into the request body. The chosen type comes from setType and defaults to 1 until one is set.
 */
package ru.cyritec.statement.presentation.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.cyritec.base.data.storage.Prefs
import ru.cyritec.base_interfaces.filters.BaseItemFiltersImpl
import ru.cyritec.data_statement.entities.StatementBody
import ru.cyritec.data_statement.entities.StatementIdRequest
import ru.cyritec.data_statement.entities.StatementRequest
import ru.cyritec.filters.data.Periods
import ru.cyritec.filters.domain.statement.GetStatementUseCase
import ru.cyritec.statement.presentation.viewmodel.base.BaseStatementViewModel

open class StatementAccountMakeViewModel(
    statementUseCase: GetStatementUseCase,
    private val prefs: Prefs
) : BaseStatementViewModel(statementUseCase) {

    private val _type = MutableLiveData<BaseItemFiltersImpl>()

    /**
     * The current period is kept when present. Otherwise the first entry of Periods.periods is
     * used, or null if that list is empty.
     */
    override suspend fun afterSetModel() {
        var period = currentPeriod()
        if (period != null) {
            setPeriod(period)
            return
        }

        period = Periods.periods.getOrNull(0)
        setPeriod(period)
    }

    override suspend fun getStatementId(): Long? {
        val formatPeriod = getFormatPeriod()

        // Until setType has taken effect, the id 1 is sent.
        val idType = _type.value?.id ?: 1L

        val dateFrom = formatPeriod.dateFrom
        val dateTo = formatPeriod.dateTo
        var type = formatPeriod.type
        // Only -1 is changed, and it becomes 0. Null and every other value pass through unchanged,
        // so -1 gives 0 and 5 stays 5.
        type = if (type == null) {
            formatPeriod.type
        } else if (type == -1L) {
            0
        } else {
            formatPeriod.type
        }


        val request = StatementIdRequest(idType, type, dateFrom, dateTo)
        // A missing company or account id is sent as an empty string.
        return useCase.getIdStatement(getCompanyId().orEmpty(), getAccountId().orEmpty(), request)
    }

    override suspend fun getStatementBody(idStatement: Long): StatementBody {
        val userId = prefs.getCurrentUserId().toString()
        val statementRequest = StatementRequest(idStatement, userId, getFormatForRequest(false), true, 3)
        return StatementBody(typeStatement = 4, request = statementRequest)
    }

    /**
     * clearAfter runs before the new type is posted. An exception in either step ends the
     * coroutine without posting anything.
     */
    fun setType(value: BaseItemFiltersImpl) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                clearAfter()
                _type.postValue(value)
            } catch (t: Exception) {

            }
        }
    }
}
