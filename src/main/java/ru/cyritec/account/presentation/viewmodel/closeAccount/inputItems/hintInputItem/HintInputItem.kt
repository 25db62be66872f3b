/*
 * Describes a read-only hint entry for the input-master flow that never appears as its own step,
 * cannot be enabled or edited, always passes validation, and lets the flow close or move on. It
 * only renders as a text view inside a document view. The nested Creator rebuilds an item from a
 * parcel using the stored id alone.
 */
package ru.cyritec.account.presentation.viewmodel.closeAccount.inputItems.hintInputItem

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.Keep
import androidx.fragment.app.Fragment

import ru.cyritec.account.databinding.InpuitItemHintBinding
import ru.cyritec.input_master_new.master.IMasterCallbackNew
import ru.cyritec.input_master_new.master.NewMasterActivity
import ru.cyritec.input_master_new.master.input_items.base.IInputItem

@Keep
class HintInputItem(
    override val id: String = ID
) : IInputItem(id) {

    companion object {
        private const val ID = "ID"

        @JvmField
        val CREATOR = Creator()
    }

    class Creator : Parcelable.Creator<HintInputItem> {

        override fun createFromParcel(parcel: Parcel): HintInputItem {
            return HintInputItem(
                id = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<HintInputItem?> {
            return arrayOfNulls(size)
        }

    }

    /**
     * Copied into tvText by getViewInDocument, so it must be set before that call or the default
     * text is shown.
     */
    var text: String = ""

    override fun getFragment(): Fragment {
        return Fragment()
    }

    override fun isVisibleInputItem(inputItems: List<IInputItem>): Boolean {
        return false
    }

    override fun isEnabled(): Boolean {
        return false
    }

    override fun getViewInDocument(
        context: Context,
        parent: ViewGroup,
        callback: IMasterCallbackNew?,
        items: List<IInputItem>,
        validationError: String
    ): View {
        // attachToParent is false, so the caller decides where the returned root is added.
        val binding = InpuitItemHintBinding.inflate(
            LayoutInflater.from(context),
            parent,
            false
        )
        binding.tvText.setText(text)
        return binding.root
    }

    override fun isValid(list: List<IInputItem>): Boolean {
        return true
    }

    override fun canClose(): Boolean {
        return true
    }

    override fun canEdit(): Boolean {
        return false
    }

    override fun describeContents(): Int {
        return 0
    }

    // Only the id is parcelled; the text is not restored
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
    }

    override fun onNextButtonAction(inputItems: ArrayList<IInputItem>, activity: NewMasterActivity): Boolean {
        return true
    }

}
