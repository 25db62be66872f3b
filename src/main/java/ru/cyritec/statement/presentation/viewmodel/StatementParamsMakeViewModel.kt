/*
 * Collects company, account and currency filter selections for a grouped statement and turns them
 * into a statement id request and an export body. Setters post each selection into LiveData that
 * the screen observes. getStatementId reads the current values to build the id request.
 * makeSharingText records the grouping choice before starting the shared sharing flow, so
 * getStatementBody can include it in the request.
 */
package ru.cyritec.statement.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.cyritec.base.data.storage.Prefs
import ru.cyritec.data_statement.entities.StatementBody
import ru.cyritec.data_statement.entities.StatementIdGroupRequest
import ru.cyritec.data_statement.entities.StatementRequest
import ru.cyritec.filters.data.ItemFilterBase
import ru.cyritec.filters.data.Periods
import ru.cyritec.filters.domain.statement.GetStatementUseCase
import ru.cyritec.statement.presentation.viewmodel.base.BaseStatementViewModel

class StatementParamsMakeViewModel(
    statementUseCase: GetStatementUseCase,
    private val prefs: Prefs,
) : BaseStatementViewModel(statementUseCase) {

    /**
     * Each selection stays null until its setter posts a list; getStatementId treats that null
     * differently from an empty list.
     */
    private val _companyIds: MutableLiveData<List<ItemFilterBase>> =
        MutableLiveData()

    private val _accounts: MutableLiveData<List<ItemFilterBase>> =
        MutableLiveData()

    private val _currencies: MutableLiveData<List<ItemFilterBase>> =
        MutableLiveData()

    /**
     * Holds the grouping value that makeSharingText last stored; it stays null until that method
     * runs.
     */
    private val _groupingType: MutableLiveData<Long> =
        MutableLiveData()

    private val accountItems: List<ItemFilterBase>?
        get() = _accounts.value

    private val companyIdItems: List<ItemFilterBase>?
        get() = _companyIds.value

    private val currencyItems: List<ItemFilterBase>?
        get() = _currencies.value

    val groupingType: Long?
        get() = _groupingType.value

    val accounts: LiveData<List<ItemFilterBase>>
        get() = _accounts

    val companyIds: LiveData<List<ItemFilterBase>>
        get() = _companyIds

    val currencies: LiveData<List<ItemFilterBase>>
        get() = _currencies


    /**
     * Unlike getStatementId, these getters turn an unset filter and an empty selection into the
     * same empty list.
     */
    fun getSelectedAccounts(): List<String> =
        accountItems.orEmpty().map { it.id }


    fun getSelectedCompanyIds(): List<String> =
        companyIdItems.orEmpty().map { it.id }


    fun getSelectedCurrencies(): List<String> =
        currencyItems.orEmpty().map { it.id }


    override suspend fun afterSetModel() {
        // Falls back to the first entry of Periods.periods when there is no current period;
        // getOrNull passes null for an empty list instead of throwing.
        currentPeriod()?.let { setPeriod(it) } ?: run { setPeriod(Periods.periods.getOrNull(0)) }
    }


    /**
     * The body carries the id obtained from getStatementId, the current user id as a string, and
     * groupingType, which is null if makeSharingText has not run.
     */
    override suspend fun getStatementBody(
        idStatement: Long,
    ) =
        StatementBody(
            typeStatement = 5,
            request = StatementRequest(
                requestId = idStatement,
                userId = prefs.currentUserId.toString(),
                formatType = getFormatForRequest(false),
                includeDocuments = true,
                groupingType = groupingType,
            )
        )


    /**
     * Setting value is synchronous and needs the main thread; the grouping is stored before
     * getSharingText runs so the request sees the new choice.
     */
    fun makeSharingText(formatType: Long = 3L) {
        _groupingType.value = formatType
        getSharingText(isGroup = true)
    }


    /**
     * The period is built with the default getFormatPeriod arguments, unlike the card variant,
     * which passes forCard.
     */
    override suspend fun getStatementId(): Long? {
        val formatPeriod = getFormatPeriod()

        // A filter left unset is sent as null, an empty selection as an empty list
        return useCase.getIdGroupStatement(
            StatementIdGroupRequest(
                companyIds = companyIdItems?.map { it.id },
                accountTypeIds = accountItems?.map { it.id },
                currencies = currencyItems?.map { it.id },
                period = formatPeriod,
            )
        )
    }


    /**
     * clearAfter runs before the new list is posted. postValue delivers it to the main thread
     * later, so a read right after this call can still see the old list. Any exception is
     * swallowed, and the list is then never posted.
     */
    fun setAccounts(values: List<ItemFilterBase>) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                clearAfter()
                _accounts.postValue(values)
            } catch (e: Exception) {
            }
        }
    }


    /**
     * Follows the same order and error handling as setAccounts, for companies.
     */
    fun setCompanyIds(values: List<ItemFilterBase>) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                clearAfter()
                _companyIds.postValue(values)
            } catch (e: Exception) {
            }
        }
    }


    /**
     * Follows the same order and error handling as setAccounts, for currencies.
     */
    fun setCurrencies(values: List<ItemFilterBase>) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                clearAfter()
                _currencies.postValue(values)
            } catch (e: Exception) {
            }
        }
    }
}
