/*
 * Drives a paged, filterable list of support issues. It loads the user's companies first, then
 * requests issue pages through a use case, and pushes every outcome to the screen as an
 * IssuesListState through one LiveData. The query holds the page, search and filters. Each refresh
 * resets the page and the loaded rows, cancels the running load and starts again from page 1.
 * Paging stops once the use case signals the end page, until the next refresh, and cancelling an
 * issue patches its row in place instead of reloading.
 */
package ru.cyritec.support.presentation.issue.list

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import ru.cyritec.analytics.domain.AnalyticsEvents.Screens
import ru.cyritec.analytics.util.AnalyticsUtil
import ru.cyritec.base.data.database.companies.CompanyData
import ru.cyritec.base.data.storage.CompanyStorage
import ru.cyritec.base.domain.interactor.GetUserCompaniesUseCase
import ru.cyritec.base.util.ResourceHelper
import ru.cyritec.core.ui.mvvm.BaseViewModel
import ru.cyritec.filters.data.IssueFilters
import ru.cyritec.support.R
import ru.cyritec.support.domain.entity.Issue
import ru.cyritec.support.domain.entity.IssueAdapterItem
import ru.cyritec.support.domain.entity.IssueQuery
import ru.cyritec.support.domain.entity.IssueStatus
import ru.cyritec.support.domain.exception.IssueException.IssueEndPageException
import ru.cyritec.support.domain.interactor.GetIssuesAdapterUseCase
import ru.cyritec.support.domain.interactor.RemoveIssuesUseCase

class IssuesListViewModel(
    private val resourceHelper: ResourceHelper,
    private val issuesUseCase: GetIssuesAdapterUseCase,
    private val removeIssuesUseCase: RemoveIssuesUseCase,
    private val companiesUseCase: GetUserCompaniesUseCase,
) : BaseViewModel() {

    /**
     * Set when the use case throws IssueEndPageException. While true, non-refresh calls to
     * onUpdateIssues return early, and only a refresh clears it.
     */
    private var isEndPage: Boolean = false
    /**
     * Kept so a refresh can cancel the running page load before the rows are reset.
     */
    private var loadJob: Job? = null

    /**
     * Starts as Loading(true), so progress shows before the companies arrive.
     */
    private val _state = MutableLiveData<IssuesListState>(IssuesListState.Loading(true))
    val state: LiveData<IssuesListState> get() = _state

    /**
     * page holds the last requested page number; onUpdateIssues increments it before each request.
     */
    private var query = IssueQuery()
    /**
     * Rows from all pages loaded so far; passed into getAll with each query and replaced by
     * whatever list it emits.
     */
    private var issuesAdapter = emptyList<IssueAdapterItem>()
    /**
     * Companies sharing the current company's box, filled by loadCompanies; they become the
     * default company selection and are offered to the filter screen.
     */
    var companies = emptyList<CompanyData>()

    init {
        loadCompanies()
        AnalyticsUtil.sendAction(Screens.Support.open)
    }

    fun onClickClearFilters() {
        // Resets search, page and filters together; updateFilter then triggers the refresh.
        query = IssueQuery()
        updateFilter(query.filters)
    }

    fun onClickCloseIssue(issue: Issue) {
        viewModelScope.launch {
            removeIssuesUseCase.remove(issue).onStart {
                AnalyticsUtil.startAction(Screens.Support.revert)
                _state.value = IssuesListState.Loading(true)
            }.onCompletion {
                _state.value = IssuesListState.Loading(false)
            }.catch {
                AnalyticsUtil.errorAction(Screens.Support.revert, it)
                _state.value = IssuesListState.ShowError(
                    resourceHelper.getString(R.string.dialog_error_try_again)
                )
            }.collect {
                val updateIssue = issue.copy(status = IssueStatus.CANCELED)
                // Rows are checked by type ordinal before the cast, so only Issue rows are cast;
                // the row equal to the cancelled issue gets the CANCELED copy and all others stay
                // as they are.
                val list = issuesAdapter.map { item ->
                    if (item.type == IssueAdapterItem.Types.Issue.ordinal) {
                        val issues = item as IssueAdapterItem.Issues
                        if (issues.issue == issue) {
                            issues.copy(updateIssue)
                        } else {
                            item
                        }
                    } else {
                        item
                    }
                }

                issuesAdapter = list;
                _state.value = IssuesListState.ShowMessage(
                    resourceHelper.getString(R.string.screen_support_issues_list_canceled)
                )
                // false keeps the current scroll position, since only one row changed.
                _state.value = IssuesListState.UpdateList(issuesAdapter, false)

                AnalyticsUtil.endAction(Screens.Support.revert)
            }
        }
    }

    fun onClickCreateIssue() {
        _state.value = IssuesListState.ShowCreateIssue()
    }

    fun onClickIssue(issue: Issue) {
        _state.value = IssuesListState.ShowDialogIssue(issue)
    }

    fun onClickOpenFilters() {
        _state.value = IssuesListState.ShowFilters(query.filters, companies)
    }

    fun onResultCreateIssues(state: Boolean?) {
        if (state == true) {
            _state.value = IssuesListState.ShowMessage(
                resourceHelper.getString(R.string.screen_support_create_issues_success)
            )
            // Refreshes and scrolls to the top, and only on a true result.
            onUpdateIssues(true, true)
        }
    }

    fun onResultMessengerIssues(state: Boolean?) {
        if (state == true) {
            _state.value = IssuesListState.ShowMessage(
                resourceHelper.getString(R.string.screen_support_issues_list_canceled)
            )
        }
        // Refreshes whatever the result; the message is shown only for true.
        onUpdateIssues(true)
    }

    fun onSearchIssues(s: String?) {
        viewModelScope.launch {
            // On a one-value flow, debounce only delays the update by 1000 ms; a null search
            // becomes an empty string.
            flowOf(s).debounce(1000).collect {
                query = query.copy(search = s ?: "")
                onUpdateIssues(true)
            }
        }
    }

    /**
     * With isRefresh true it restarts from page 1 without the loaded rows; with false it loads the
     * next page unless the end was reached. isScrollTop only affects a non-empty emitted list.
     */
    fun onUpdateIssues(isRefresh: Boolean, isScrollTop: Boolean? = false) {
        if (isRefresh) {
            query = query.copy(page = 0)
            issuesAdapter = emptyList()
            loadJob?.cancel()
            isEndPage = false
        } else if (isEndPage) return

        // An empty or null selection means all companies; e.g. companies 3 and 5 with no selection
        // give companiesSelect [3, 5].
        query.filters.companiesAll = companies.toMutableList()
        if (query.filters.companiesSelect.isNullOrEmpty()) {
            query.filters.companiesSelect = companies.map {
                it.companyId
            }.toMutableList()
        }
        // After a refresh the page goes from 0 to 1; the next load without refresh asks for 2.
        query = query.copy(page = query.page + 1)
        loadJob = viewModelScope.launch {
            issuesUseCase.getAll(query, issuesAdapter).onStart {
                // The full spinner is shown only on refresh, not for next-page loads.
                if (isRefresh) {
                    _state.value = IssuesListState.Loading(true)
                }
            }.onCompletion {
                // flowOn(Main) covers the upstream onStart and onCompletion, so these setValue
                // calls run on the main thread.
                _state.value = IssuesListState.Loading(false)
            }.flowOn(Dispatchers.Main).catch {
                // Network failures undo the page increment so a retry asks for the same page; e.g.
                // page 3 fails, page returns to 2 and the next call requests 3 again. Other errors
                // keep the increment.
                if (it is ConnectException || it is UnknownHostException || it is SocketTimeoutException) {
                    query = query.copy(page = query.page - 1)
                }
                when (it) {
                    is ConnectException -> {
                        // The second argument is true when no rows are loaded yet.
                        _state.value = IssuesListState.ShowError(
                            resourceHelper.getString(R.string.dialog_error_network),
                            issuesAdapter.isEmpty()
                        )
                    }
                    is UnknownHostException -> {
                        _state.value = IssuesListState.ShowError(
                            resourceHelper.getString(R.string.dialog_error_network),
                            issuesAdapter.isEmpty()
                        )
                    }
                    is SocketTimeoutException -> {
                        _state.value = IssuesListState.ShowError(
                            resourceHelper.getString(R.string.error_base_request_timed_out),
                            issuesAdapter.isEmpty()
                        )
                    }
                    is IssueEndPageException -> {
                        // No error is shown; further paging just stops.
                        isEndPage = true
                    }
                    else -> {
                        _state.value = IssuesListState.ShowServerError
                    }
                }
            }.collect { list ->
                _state.value = if (list.isEmpty()) IssuesListState.ShowEmptyList
                else IssuesListState.UpdateList(list, isScrollTop == true)

                issuesAdapter = list
            }
        }
    }

    fun updateFilter(filters: IssueFilters) {
        query = query.copy(filters = filters)
        // Called before the refresh, so the screen shows the new filters first.
        _state.value = IssuesListState.SetFilters(filters)
        onUpdateIssues(true)
    }

    private fun loadCompanies() {
        viewModelScope.launch {
            companiesUseCase.getCompanies().onStart {
                _state.value = IssuesListState.Loading(true)
            }.map { allCompanies ->
                // Keep only the companies in the same box as the current company
                val data = allCompanies.find {
                    it.companyId.toString() == CompanyStorage.companyId
                }
                // If the current company is not in the list, data is null and only companies whose
                // boxId is null are kept.
                allCompanies.filter { it.boxId == data?.boxId }
            }.catch {
                _state.value = IssuesListState.ShowError(
                    resourceHelper.getString(R.string.dialog_error_try_again)
                )
            }.collect { list ->
                companies = list
                // Issues load only after the companies arrive, so the first request already has a
                // company selection; when loading the companies fails, no issue load starts from
                // here.
                onUpdateIssues(true)
            }
        }
    }
}
