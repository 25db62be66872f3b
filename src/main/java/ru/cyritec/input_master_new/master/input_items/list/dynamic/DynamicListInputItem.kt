/*
 * An input item whose value is picked from a list of ListItem inside a
 * DynamicListInputItemFragment. getFragment creates one fragment and caches it, and clearFragment
 * drops the cache so the next call makes a fresh one. The value reported to the master is the
 * selected item's id, falling back to the inherited value. The document view shows the selection's
 * selectionValue or title.
 */
package ru.cyritec.input_master_new.master.input_items.list.dynamic

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment

import ru.cyritec.input_master_new.R
import ru.cyritec.input_master_new.master.IMasterCallbackNew
import ru.cyritec.input_master_new.master.input_items.base.IInputItem
import ru.cyritec.input_master_new.master.input_items.common.CommonInputItem
import ru.cyritec.input_master_new.master.input_items.list.adapter.ListItem

open class DynamicListInputItem(override val id: String = ID) : CommonInputItem(id) {

    companion object {
        private const val ID = "DynamicListInputItem"
    }

    private var fragment: DynamicListInputItemFragment<DynamicListInputItem>? = null
    fun clearFragment() {
        fragment = null
    }

    /**
     * Unlike getFragment, this does not store a newly created fragment, so repeated calls return
     * different instances until getFragment fills the cache.
     */
    fun getDynamicListFragment(): DynamicListInputItemFragment<DynamicListInputItem> {
        return fragment ?: DynamicListInputItemFragment()
    }

    var selectedVariant: ListItem? = null

    var list: List<ListItem> = emptyList()

    var withSubtitleInMaster: Boolean = true

    override fun getFragment(): Fragment {
        return fragment
            ?: DynamicListInputItemFragment<DynamicListInputItem>().also { fragment = it }
    }

    override fun getInputItemValue(): String {

        // The selected id takes precedence. For example, a selection with id "42" yields "42" even
        // when value is set, and with no selection the inherited value is returned.
        return selectedVariant?.id ?: value.ifEmpty { "" }

    }

    override fun getViewInDocument(
        context: Context,
        parent: ViewGroup,
        master: IMasterCallbackNew?,
        items: List<IInputItem>,
        validationError: String
    ): View {
        return super.getViewInDocument(context, parent, master, items, validationError).also {
            // The shown text prefers selectionValue, then title, then value. A selection with a
            // null selectionValue and the title "Moscow" therefore shows "Moscow".
            it.findViewById<TextView>(R.id.input).text =
                selectedVariant?.selectionValue ?: selectedVariant?.title ?: value
        }
    }

    override fun showKeyboard(): Boolean {
        return false
    }
}
