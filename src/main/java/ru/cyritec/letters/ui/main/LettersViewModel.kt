/*
 * Loads letters for a set of companies through the data source, keeps them in an in-memory list,
 * and turns that list into adapter items posted to LiveData. The items depend on the current
 * direction, search text and unread mode. A filter change triggers a reload: getLetters posts
 * Loading, then Success or Error, and swaps the list in between. updateOperationsList reads the
 * current state value to choose what to show, and getLetters does not call it itself. markAsRead
 * and deleteLetter change the cached list locally instead of reloading.
 */
package ru.cyritec.letters.ui.main

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.EOFException
import ru.cyritec.base.data.database.DBEnum
import ru.cyritec.base.data.database.DBHelper
import ru.cyritec.base.data.database.companies.CompanyData
import ru.cyritec.base.data.storage.CompanyStorage
import ru.cyritec.filters.data.LettersFilters
import ru.cyritec.letters.R
import ru.cyritec.letters.datasource.GetLettersResult
import ru.cyritec.letters.datasource.LettersDataSource
import ru.cyritec.letters.datasource.MarkAsReadResult
import ru.cyritec.letters.entities.Letter
import ru.cyritec.letters.ui.main.adapter.BaseItem

class LettersViewModel(
    private val app: Application,
    private val useCase: LettersDataSource,
    private val db: DBHelper
) : AndroidViewModel(app) {

    /**
     * Compared with each letter's directionType. Only 0 gets the unread count, unreadMode hiding
     * and the incoming empty message; any other value gets the outgoing message.
     */
    var direction: Int = 0
    /**
     * Matched case-insensitively as a substring against from, to, subject and messageBody in
     * updateOperationsList.
     */
    private var searchValue: String = ""
    /**
     * When true and direction is 0, read letters are left out of the posted list.
     */
    var unreadMode: Boolean = false
    var filters: LettersFilters? = null
    private val filtersCount = MutableLiveData<Int>()
    val _filtersCount: LiveData<Int> = filtersCount
    private val filtersSubtitle = MutableLiveData<String>()
    val _filtersSubtitle: LiveData<String> = filtersSubtitle
    /**
     * Cache of the last successful load, sorted newest first; deleteLetter and markAsRead edit it
     * without asking the server again.
     */
    private val operations = ArrayList<Letter>()
    private val liveUnreadedCount = MutableLiveData<String>()
    val _liveUnreadedCount: LiveData<String> = liveUnreadedCount
    private val liveList = MutableLiveData<List<BaseItem>>()
    val _liveList: LiveData<List<BaseItem>> = liveList
    private val lettersState = MutableLiveData<LettersState>()
    val _lettersState: LiveData<LettersState> = lettersState

    /**
     * Start is handled like Loading in updateOperationsList and is not posted anywhere in this
     * class.
     */
    sealed class LettersState {
        object Start : LettersState()
        object Loading : LettersState()
        data class Error(val message: String) : LettersState()
        object Success : LettersState()
    }

    /**
     * filters starts as null, so it differs from a fresh LettersFilters and the first load starts
     * at construction.
     */
    init {
        updateFilter(LettersFilters())
    }

    /**
     * Finds the current company by comparing its id as a string with CompanyStorage.companyId,
     * then keeps every authorized company in the same box. If the current company is missing the
     * result is empty; if the database returns null, so does this.
     */
    private fun getCompanies(): List<CompanyData>? {
        val companies = db.readAllEntriesFromDB(DBEnum.COMPANY)
        val company = companies
            ?.map { it as CompanyData }
            ?.firstOrNull { it.companyId.toString() == CompanyStorage.companyId }

        return companies
            ?.map { it as CompanyData }
            ?.filter { company != null && it.boxId == company.boxId && it.isAuth }
    }

    /**
     * Runs on the IO dispatcher; with delayUpdate it waits one second before requesting.
     */
    private fun getLetters(delayUpdate: Boolean = false) {
        viewModelScope.launch(Dispatchers.IO) {
            // пока все грузится показываем какой-нибудь прогресс бар
            lettersState.postValue(LettersState.Loading)

            if (delayUpdate)
                delay(1000)

            // если не выбрана ни одна компания, то грузим письма для авторизованных компаний
            // того же ящика, что и текущая; если таких нет - для текущей компании
            var companiesId =
                if (!filters?.companies.isNullOrEmpty())
                    // This fallback only applies if filters became null between the check and the
                    // mapping.
                    filters?.companies?.map { it.id }?.toSet() ?: setOf(CompanyStorage.companyId)
                else
                    getCompanies()?.map { it.companyId.toString() }?.toSet()

            if (companiesId.isNullOrEmpty())
                companiesId = setOf(CompanyStorage.companyId)

            // A mutable period is sent as 0, otherwise its id. Dates are divided by 1000, e.g.
            // 1700000000000 becomes 1700000000; missing values are sent as 0.
            val period = filters?.period?.let { if (it.isMutable) 0 else it.id.toInt() } ?: 0
            val from = filters?.dateFrom?.toLong()?.div(1000) ?: 0L
            val to = filters?.dateTo?.toLong()?.div(1000) ?: 0L
            val unRead = filters?.unRead ?: false


            when (val result = useCase.getLetters(period, from, to, companiesId, unRead)) {
                is GetLettersResult.Success -> {
                    // Letters with directionType 1 are forced read so they never add to the unread
                    // count; a null array becomes an empty list.
                    val loaded = (result.data.arrayData?.onEach { letter -> if (letter.directionType == 1) letter.isRead = true } ?: emptyList()).sortedByDescending { it.date }
                    // The clear and refill finish on the main thread before Success is posted, so
                    // an observer reacting to Success sees the full list.
                    withContext(Dispatchers.Main) {
                        operations.clear()
                        operations.addAll(loaded)
                    }
                    lettersState.postValue(LettersState.Success)
                }
                is GetLettersResult.Error -> lettersState.postValue(LettersState.Error(result.errorMessage))
                is GetLettersResult.Exception -> lettersState.postValue(LettersState.Error(result.exception.toString()))
            }
        }
    }

    /**
     * A null filter counts as zero active filters.
     */
    private fun updateFilterCount() {
        filtersCount.postValue(when (filters) {
            null -> 0
            else -> filters?.countFilters ?: 0
        })
    }

    /**
     * The callback runs on the IO thread; it gets true only when more than one company row exists,
     * and a null count is treated as 0.
     */
    fun checkCompanies(callback: (Boolean) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            val count = db.getCountFromDb(DBEnum.COMPANY) ?: 0
            callback (count > 1)
        }
    }

    /**
     * Resetting triggers a reload only if the current filter differs from a default one.
     */
    fun clearFilters(clear: Boolean = true) {
        if (clear)
            updateFilter(LettersFilters())
    }

    /**
     * Removes the first letter with this id from the cache and refreshes the list; an unknown id
     * does nothing.
     */
    fun deleteLetter(id: Int) {
        val letter = operations.firstOrNull { it.id == id }
        letter?.let {
            operations.remove(letter)
            updateOperationsList()
        }
    }

    /**
     * The returned filter is built from period, companies and unRead only.
     */
    fun getFilter(): LettersFilters {
        return when {
            filters != null -> LettersFilters(filters!!.period, filters!!.companies, filters!!.unRead)
            else -> LettersFilters()
        }
    }

    fun markAsRead(ids: List<Int>, successCallback: (() -> Unit)? = null, errorCallback: (String) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            // пустой список означает: пометить прочитанными все непрочитанные входящие письма
            val lettersIds = if (ids.isEmpty()) {
                // Only the mark-all case shows Loading; marking given ids keeps the list on
                // screen.
                lettersState.postValue(LettersState.Loading)
                // Mark-all targets cached letters with directionType 0 that are unread.
                operations.filter { !it.isRead && it.directionType == 0 }.map { it.id }
            } else
                ids

            when (val result = useCase.markAsRead(lettersIds)) {
                is MarkAsReadResult.Success -> {
                    // Ids that are not in the cache are skipped.
                    lettersIds.forEach { id ->
                        operations.firstOrNull { it.id == id }?.let { it.isRead = true }
                    }

                    // Mark-all only posts Success, leaving the rebuild to state observers; marking
                    // given ids rebuilds right away. successCallback runs on the IO thread, unlike
                    // errorCallback.
                    if (ids.isEmpty())
                        lettersState.postValue(LettersState.Success)
                    else
                        updateOperationsList()
                    successCallback?.invoke()
                }
                is MarkAsReadResult.Error -> {
                    withContext(Dispatchers.Main) {
                        errorCallback(result.errorMessage)
                    }
                    // Success is posted after a failure too, so the Loading from mark-all is
                    // cleared and the unchanged letters are shown again.
                    lettersState.postValue(LettersState.Success)
                }
                is MarkAsReadResult.Exception -> {
                    withContext(Dispatchers.Main) {
                        // An EOFException is shown as a generic string resource; other exceptions
                        // as their toString.
                        val error = when (result.exception) {
                            is EOFException -> app.getString(R.string.dialog_error_title_base)
                            else -> result.exception.toString()
                        }
                        errorCallback(error)
                    }
                    lettersState.postValue(LettersState.Success)
                }
            }
        }
    }

    fun toggleUnreadMode() {
        unreadMode = !unreadMode
        updateOperationsList()
    }

    /**
     * The same direction is a no-op; otherwise the count and list are refreshed.
     */
    fun updateDirection(direction: Int) {
        if (this.direction == direction)
            return

        this.direction = direction
        updateFilterCount()
        updateOperationsList()
    }

    /**
     * The reload happens only when the new filter is unequal to the current one; subtitle and
     * count are updated either way.
     */
    fun updateFilter(tempFilter: LettersFilters) {
        if (filters != tempFilter) {
            filters = tempFilter
            getLetters()
        }

        // Period ids 2, 3, 4 and 5 show the period's name resource; other periods show
        // formatShortContent, and a null period gives an empty subtitle.
        when (filters?.period?.id) {
            4L,
            5L,
            2L,
            3L -> {
                // Period is non-null here because its id matched.
                val period = filters?.period ?: return
                filtersSubtitle.postValue(app.getString(period.name))
            }
            else ->
                filtersSubtitle.postValue(filters?.period?.formatShortContent ?: "")
        }

        updateFilterCount()
    }

    fun updateLetters(delayUpdate: Boolean = false) {
        getLetters(delayUpdate)
    }

    /**
     * A null state posts nothing, so the list stays as it was.
     */
    fun updateOperationsList() {
        when (lettersState.value) {
            null -> Unit
            LettersState.Start, LettersState.Loading -> {
                // Two progress placeholders stand in for letters while loading.
                liveList.postValue(listOf(BaseItem.Progress(0), BaseItem.Progress(1)))
                liveUnreadedCount.postValue("")
            }
            is LettersState.Error -> {
                liveUnreadedCount.postValue("")
                liveList.postValue(listOf(BaseItem.Error(
                    app.getString(R.string.operations_items_error),
                    R.drawable.ic_letters_error
                ))
                )
            }
            LettersState.Success -> {
                val filterOps = operations.filter { it.directionType == direction }
                when {
                    filterOps.isNotEmpty() -> {
                        val unreaded = filterOps.count { letter -> !letter.isRead }

                        // The count is posted as a plural resource, e.g. 3 unread incoming letters
                        // gives the quantity string for 3.
                        if (unreaded > 0 && direction == 0)
                            liveUnreadedCount.postValue(app.resources.getQuantityString(R.plurals.unread, unreaded, unreaded))
                        else
                            liveUnreadedCount.postValue("")

                        // Search runs first, then unread mode; if nothing matches, an empty list
                        // is posted rather than the empty message.
                        val getFilteredOps = filterOps
                            .filter {
                                listOf(it.from, it.to, it.subject, it.messageBody)
                                    .any { item ->
                                        item.contains(searchValue, ignoreCase = true)
                                    }
                            }
                            .filter { !(direction == 0 && unreadMode && it.isRead) }
                            .map { BaseItem.Letter(it) }.toList()

                        liveList.postValue(getFilteredOps)
                    }
                    else -> {
                        // This message appears only when the direction has no letters at all.
                        val errorMessage = when (direction) {
                            0 -> app.getString(R.string.no_incoming_letters)
                            else -> app.getString(R.string.no_outgoing_letters)
                        }
                        liveList.postValue(listOf(BaseItem.Error(errorMessage, R.drawable.ic_letter)))
                        liveUnreadedCount.postValue("")
                    }
                }
            }
        }
    }

    /**
     * Only the posted list is filtered again; the cached letters and the server request are
     * unchanged.
     */
    fun updateSearchValue(value: String) {
        searchValue = value
        updateOperationsList()
    }
}
