/*
 * Row types for a statement list, sealed so that a when over them is exhaustive; rows tied to an
 * account carry its accountId.
 */
package ru.cyritec.statement.presentation.model

import ru.cyritec.statement.domain.model.StatementSetting

sealed class StatementItem {
    /**
     * button defaults to null, but onClicked must always be passed, even when it is null.
     */
    data class Wait(val title: Int, val button: Int? = null, val onClicked: (() -> Unit)?) : StatementItem()
    data class Header(val title: String, val checked: Boolean, val accountId: String) : StatementItem()
    object Footer : StatementItem()
    data class Item(val accountId: String, val setting: StatementSetting) : StatementItem()
    data class Button(val accountId: String) : StatementItem()
    object MaxStatementMessage : StatementItem()
}
