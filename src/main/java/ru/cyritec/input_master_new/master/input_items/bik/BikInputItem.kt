/*
 * Shows a bank-identifier field picked from a list of banks, with a search screen to choose one.
 * The item holds the bank list, and in the document view it looks up the entered value among those
 * banks by BIC, showing that bank's BIC and masked correspondent account below the field. The
 * paired fragment filters the same bank list as the user types and writes the chosen entry back to
 * the item.
 */
package ru.cyritec.input_master_new.master.input_items.bik

import android.annotation.SuppressLint
import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.Keep
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import ru.cyritec.base.components.decodo.toMaskedAccount
import ru.cyritec.base.data.database.bank.BankData
import ru.cyritec.input_master_new.R
import ru.cyritec.input_master_new.master.IMasterCallbackNew
import ru.cyritec.input_master_new.master.input_items.base.IInputItem
import ru.cyritec.input_master_new.master.input_items.list.ListInputItem

@Keep
open class BikInputItem(override val id: String = ID) :
    ListInputItem(id) {

    /**
     * The getter always returns true, so search is always reported as enabled whatever is
     * assigned.
     */
    override var withSearch: Boolean
        get() = true
        set(value) {
            withSearch = value
        }

    override fun showKeyboard(): Boolean = true

    /**
     * Not written to the parcel, so an item rebuilt by CREATOR starts with an empty list until it
     * is set again.
     */
    var banks: List<BankData> = emptyList()

    override fun getFragment(): Fragment = BikInputItemFragment<BikInputItem>()

    @SuppressLint("SetTextI18n")
    override fun getViewInDocument(
        context: Context,
        parent: ViewGroup,
        callback: IMasterCallbackNew?,
        items: List<IInputItem>,
        validationError: String,
    ): View {
        val rootView = super.getViewInDocument(context, parent, callback, items, validationError)

        val value = getInputItemValue()
        // The first bank whose BIC equals the stored value wins; an empty list or an unmatched
        // value gives null.
        val itemSelected = banks.find { it.bankBicCode == value }

        val tvDescription = rootView.findViewById<TextView>(R.id.tvDescription)

        itemSelected?.let {
            tvDescription.text =
                "БИК ${itemSelected.bankBicCode}\nКор.счет ${itemSelected.bankCorrAccount.toMaskedAccount()}\n"
        }
        // Hidden when there is no match, so text left over from an earlier match is not shown.
        tvDescription.isVisible = itemSelected != null
        return rootView
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Only the id is written; createFromParcel reads it back with !!, so the id must be
        // non-null.
        parcel.writeString(id)
    }

    override fun describeContents(): Int = 0

    companion object {
        private const val ID = "BikInputItem"

        @JvmField
        val CREATOR = object : Parcelable.Creator<BikInputItem> {
            override fun createFromParcel(parcel: Parcel): BikInputItem {
                return BikInputItem(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<BikInputItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
