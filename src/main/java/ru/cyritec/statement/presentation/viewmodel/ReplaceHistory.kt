/*
 * Swaps the held history for the given list, clearing first so no old entries remain.
 */
package ru.cyritec.statement.presentation.viewmodel

import ru.cyritec.mobile.kit.ui.bottom.details.adapter.BaseItem

internal fun PeriodicStatementDocumentSheetViewModel.replaceHistory(list: List<BaseItem.History>) {
    historyList.clear()
    historyList.addAll(list)
}
