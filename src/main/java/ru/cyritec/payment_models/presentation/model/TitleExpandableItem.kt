/*
 * Holds an expandable section header, plus the values shown while it is closed, as a diff-able
 * list item.
 */
package ru.cyritec.payment_models.presentation.model

import ru.cyritec.delegate_adapter.diff.KDiffUtilItem

data class TitleExpandableItem(
    val title: String,
    val type: TitleExpandableType,
    val expand: Boolean,
    val closedStateValue: String,
    val closedStateSubvalue: String,
    var safety: String = "disable"
) : KDiffUtilItem {

    /**
     * The id is taken from title, so headers with equal titles share an id.
     */
    override val id: Any = title
}
