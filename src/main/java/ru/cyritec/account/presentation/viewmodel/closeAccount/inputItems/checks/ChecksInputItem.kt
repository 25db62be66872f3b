/*
 * A read-only input item for the close-account master that shows a Checks range, both as a row in
 * the document and as a CheckInputItemFragment in the master. It always reports itself valid,
 * visible and enabled, cannot be edited and can be closed. It is Parcelable: writeToParcel writes
 * the Checks first and then the id, and CREATOR reads them back in that order.
 */
package ru.cyritec.account.presentation.viewmodel.closeAccount.inputItems.checks

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep
import androidx.fragment.app.Fragment
import ru.cyritec.account.R
import ru.cyritec.account.databinding.InpuitItemCheckInDocumentBinding
import ru.cyritec.account.domain.closeAccount.data.Checks
import ru.cyritec.input_master_new.master.IMasterCallbackNew
import ru.cyritec.input_master_new.master.NewMasterActivity
import ru.cyritec.input_master_new.master.input_items.base.IInputItem
import ru.cyritec.mobile.kit.ui.dialog.FormDialog
import java.util.ArrayList

@Keep
class ChecksInputItem(
    var checks: Checks,
    override val id: String = DEFAULT_ID
) : IInputItem(id) {

    /**
     * A new fragment is created on every call, with no arguments passed to it.
     */
    override fun getFragment(): Fragment = CheckInputItemFragment()


    override fun isValid(list: List<IInputItem>): Boolean = true

    override fun isVisibleInputItem(inputItems: List<IInputItem>): Boolean = true

    override fun getViewInDocument(
        context: Context,
        parent: ViewGroup,
        masterCallback: IMasterCallbackNew?,
        items: List<IInputItem>,
        validationError: String
    ): View {
        // attachToRoot is false, so the returned root is not added to parent here.
        val binding: InpuitItemCheckInDocumentBinding = InpuitItemCheckInDocumentBinding.inflate(
            LayoutInflater.from(context),
            parent,
            false
        )

        binding.leftValue.text = checks.checksBNum
        binding.rightValue.text = checks.checksENum

        binding.unusedLeftValue.text = checks.checksExBNum
        binding.unusedRightValue.text = checks.checksExENum

        // Tapping the row opens this item in the master; with a null callback the tap does
        // nothing.
        binding.container.setOnClickListener {
            masterCallback?.showMaster(this)
        }
        // The help icon shows a hint dialog whose title and text come from string resources.
        binding.ivHelp.setOnClickListener {
            FormDialog.showHintDialog(
                context,
                context.getString(R.string.close_account_hint_dialog_title),
                context.getString(R.string.close_account_hint_dialog_description)
            )
        }
        return binding.root
    }

    override fun isEnabled(): Boolean = true

    override fun canEdit(): Boolean  = false
    override fun canClose(): Boolean = true

    /**
     * Returns true without looking at the other items or the activity.
     */
    override fun onNextButtonAction(
        inputItems: ArrayList<IInputItem>,
        activity: NewMasterActivity
    ): Boolean = true

    override fun describeContents(): Int  = 0


    override fun writeToParcel(out: Parcel, flags: Int) {
        checks.writeToParcel(out, flags)
        out.writeString(id)
    }

    companion object {

        const val DEFAULT_ID = "ChecksInputItem"

        @JvmField
        val CREATOR: Parcelable.Creator<ChecksInputItem> = object : Parcelable.Creator<ChecksInputItem> {
            // The non-null assertion holds because writeToParcel always writes the id, which is a
            // non-null String.
            override fun createFromParcel(parcel: Parcel): ChecksInputItem = ChecksInputItem(
                Checks.CREATOR.createFromParcel(parcel),
                parcel.readString()!!
            )

            override fun newArray(size: Int): Array<ChecksInputItem?> = kotlin.arrayOfNulls(size)
        }
    }
}
