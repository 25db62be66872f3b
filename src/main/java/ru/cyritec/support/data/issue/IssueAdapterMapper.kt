/*
 * Merges a newly loaded page of issues with the issue items already shown, putting the new page's
 * issues ahead of the old ones and dropping every old item that is not an issue.
 */
package ru.cyritec.support.data.issue

import ru.cyritec.base.domain.util.Mapper
import ru.cyritec.support.domain.entity.Issue
import ru.cyritec.support.domain.entity.IssueAdapterItem
import ru.cyritec.support.domain.entity.Page

class IssueAdapterMapper : Mapper<Pair<List<IssueAdapterItem>, Page<Issue>>, List<IssueAdapterItem>> {
    override fun transform(value: Pair<List<IssueAdapterItem>, Page<Issue>>): List<IssueAdapterItem> {
        val (pagingData, newPage) = value

        // An empty first page clears the list, discarding whatever items were shown before.
        if (newPage.data.isEmpty() && newPage.pageNumber == 1) return listOf()

        val oldData = pagingData.filter { it.type == IssueAdapterItem.Types.Issue.ordinal }
        // For example, 10 new plus 20 old against a total of 35 gives 30 < 35, so not everything
        // is loaded.
        val allLoaded = newPage.data.size + oldData.size >= newPage.totalElements
        val next = newPage.data.map { IssueAdapterItem.Issues(it) }
        val newData = next + oldData
        // A progress item is added while more pages remain to be loaded
        return if (allLoaded) newData else (listOf(IssueAdapterItem.Progress()) + newData)
    }
}
