/*
 * Describes a display-only step in the input master that shows fixed text and takes no input. It
 * reports itself enabled, valid and closable but not editable, and its next-button action always
 * lets the flow proceed. In the document it inflates one layout whose title comes from infoText
 * and whose root visibility comes from isVisible. The same isVisible flag also answers
 * isVisibleInputItem.
 */
package ru.cyritec.input_master_new.master.input_items.info

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.fragment.app.Fragment

import java.util.ArrayList

import ru.cyritec.input_master_new.databinding.ViewInputItemInfoBinding
import ru.cyritec.input_master_new.master.IMasterCallbackNew
import ru.cyritec.input_master_new.master.NewMasterActivity
import ru.cyritec.input_master_new.master.input_items.base.IInputItem

class InfoInputItem(
    override val id: String
) : IInputItem(id) {
    var infoText = ""
    var isVisible = true

    override fun isEnabled(): Boolean = true

    override fun canEdit(): Boolean {
        return false
    }

    override fun canClose(): Boolean {
        return true
    }

    override fun isValid(inputItems: List<IInputItem>) = true

    override fun getViewInDocument(
        context: Context,
        parent: ViewGroup,
        callback: IMasterCallbackNew?,
        inputItems: List<IInputItem>,
        validationError: String
    ): View {
        // When isVisible is false, the androidx isVisible extension sets the root to GONE, so the
        // row takes no space in the parent.
        val binding = ViewInputItemInfoBinding.inflate(LayoutInflater.from(context), parent, false).also {
            it.root.isVisible = isVisible
        }

        binding.title.text = infoText

        return binding.root
    }

    override fun getFragment(): Fragment {
        // A bare Fragment with no view, because this item has nothing to edit.
        return Fragment()
    }

    override fun onNextButtonAction(inputItems: ArrayList<IInputItem>, activity: NewMasterActivity): Boolean {
        return true
    }

    override fun isVisibleInputItem(inputItems: List<IInputItem>): Boolean {
        return isVisible
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Only the id is written, so infoText and isVisible are not part of the parcel.
        parcel.writeString(id)
    }

    companion object CREATOR : Parcelable.Creator<InfoInputItem> {
        override fun createFromParcel(parcel: Parcel): InfoInputItem {
            // A restored item gets its defaults: infoText empty and isVisible true.
            return InfoInputItem(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<InfoInputItem?> {
            return arrayOfNulls(size)
        }
    }
}
