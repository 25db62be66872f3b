/*
 * Defines the closed set of states the issue list view model sends to the activity. Each subclass
 * carries only the data its rendering branch reads, which lets the activity's when cover every
 * case.
 */
package ru.cyritec.support.presentation.issue.list

import ru.cyritec.base.data.database.companies.CompanyData
import ru.cyritec.filters.data.IssueFilters
import ru.cyritec.support.domain.entity.Issue
import ru.cyritec.support.domain.entity.IssueAdapterItem

sealed class IssuesListState {
    class Loading(val state: Boolean) : IssuesListState()
    class UpdateList(val issues: List<IssueAdapterItem>, val isScrollTop: Boolean) : IssuesListState()
    class ShowFilters(val filters: IssueFilters, val companies: List<CompanyData>) : IssuesListState()
    class SetFilters(val filters: IssueFilters) : IssuesListState()
    class ShowDialogIssue(val issue: Issue) : IssuesListState()
    class ShowCreateIssue : IssuesListState()
    class ShowMessage(val message: String) : IssuesListState()
    /**
     * isCloseScreen defaults to false, so an error only shows a dialog unless the sender asks for
     * the screen to close.
     */
    class ShowError(val message: String, val isCloseScreen: Boolean = false) : IssuesListState()
    object ShowEmptyList : IssuesListState()
    object ShowServerError : IssuesListState()
}
