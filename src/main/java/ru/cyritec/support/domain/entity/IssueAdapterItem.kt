/*
 * Rows for an issue list adapter. Each row's type is the ordinal of its Types constant: Issue is 0
 * and Progress is 1.
 */
package ru.cyritec.support.domain.entity

sealed class IssueAdapterItem(val type: Int) {
    data class Issues(val issue: Issue): IssueAdapterItem(Types.Issue.ordinal)

    class Progress: IssueAdapterItem(Types.Progress.ordinal)

    enum class Types {
        Issue,
        Progress
    }
}
