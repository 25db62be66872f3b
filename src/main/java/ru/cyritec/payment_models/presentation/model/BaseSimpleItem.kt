/*
 * Base for list items, holding an id, visibility and edit flags, and an error string that
 * content() returns by default.
 */
package ru.cyritec.payment_models.presentation.model

import ru.cyritec.delegate_adapter.diff.KDiffUtilItem

abstract class BaseSimpleItem(
    itemId: String = "",
    val baseItemType: BaseItemType = BaseItemType.REQUISITE,
    var isShow: Boolean = true,
    var editable: Boolean = true,
    var isEnabled: Boolean = true,
    var error: String,
    val prompt: String = "",
) : KDiffUtilItem {

    override val id: String = itemId

    /**
     * Case-insensitive, so "Attachments" matches "attachments".
     */
    open fun equalsId(id: String) = this.id.equals(id, true)

    override fun content(): String = error

}
