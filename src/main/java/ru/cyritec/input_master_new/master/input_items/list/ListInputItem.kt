/*
 * Models a step where the user picks one ListItem from a list and can filter it by typing. The
 * chosen entry is held in selectedVariant, and the reported value prefers that entry's id over the
 * inherited value. The document view reuses the inherited layout and only swaps the input text for
 * the chosen title. Editing happens in ListInputItemFragment, which is given the change listener
 * when it is created.
 */
package ru.cyritec.input_master_new.master.input_items.list

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment

import ru.cyritec.input_master_new.R
import ru.cyritec.input_master_new.master.IMasterCallbackNew
import ru.cyritec.input_master_new.master.input_items.base.IInputItem
import ru.cyritec.input_master_new.master.input_items.common.CommonInputItem
import ru.cyritec.input_master_new.master.input_items.list.adapter.ListItem

open class ListInputItem(
    override val id: String = ID
) : CommonInputItem(id) {
    var list: List<ListItem> = emptyList()
    open var withSearch: Boolean = false
    var selectedVariant: ListItem? = null
    /**
     * The listener is passed into each fragment when getFragment runs, so a fragment made before
     * setOnChangeItemListener does not get it.
     */
    private var onChangeItemListener: ((ListItem) -> Unit)? = null

    /**
     * With a selection whose id is "7" this gives "7"; with no selection and a value of "abc" it
     * gives "abc".
     */
    override fun getInputItemValue() = selectedVariant?.id ?: value.ifEmpty { "" }

    fun setOnChangeItemListener(listener: (ListItem) -> Unit) {
        onChangeItemListener = listener
    }

    override fun getViewInDocument(
        context: Context,
        parent: ViewGroup,
        callback: IMasterCallbackNew?,
        inputItems: List<IInputItem>,
        validationError: String
    ): View {
        val view = super.getViewInDocument(context, parent, callback, inputItems, validationError)

        // With no selection, the input keeps the text that the inherited view put there.
        selectedVariant?.title?.let {
            view.findViewById<TextView>(R.id.input).text = it
        }

        return view
    }

    /**
     * Each call builds a new fragment.
     */
    override fun getFragment(): Fragment =
        ListInputItemFragment<ListInputItem>(onChangeItemListener = onChangeItemListener)

    override fun showKeyboard() = false

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Only the id crosses the parcel; list, withSearch and selectedVariant come back with
        // their defaults.
        dest.writeString(id)
    }

    companion object {
        private const val ID = "ListInputItem"

        @JvmField
        val CREATOR: Parcelable.Creator<ListInputItem> = object : Parcelable.Creator<ListInputItem> {
            override fun createFromParcel(source: Parcel) = ListInputItem(source.readString()!!)

            override fun newArray(size: Int) = arrayOfNulls<ListInputItem>(size)
        }
    }
}
