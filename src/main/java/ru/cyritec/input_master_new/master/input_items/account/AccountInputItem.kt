/*
 * A masked input item set up for account numbers. The constructor fixes the input type, takes its
 * mask slots from the factory's account mask, sets strip to false, and adds a check whose maximum
 * length equals the number of mask slots. Only the id is written to a parcel, so on reading, every
 * other setting comes from the constructor again rather than being restored.
 */
package ru.cyritec.input_master_new.master.input_items.account

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import androidx.fragment.app.Fragment
import ru.cyritec.base.components.decodo.InputItemFactory
import ru.cyritec.input_master_new.master.input_items.base.BaseCheckOption
import ru.cyritec.input_master_new.master.input_items.masked.MaskedInputItem

@Keep
open class AccountInputItem : MaskedInputItem {
    final override val id: String

    constructor(id: String): super(id) {
        this.id = id
        inputType = 3
        maskSlots = InputItemFactory.ACCOUNT_MASK
        strip = false
        checkOptions.add(
            BaseCheckOption().apply {
                maxLength = InputItemFactory.ACCOUNT_MASK.size
            }
        )
    }

    override fun getFragment(): Fragment {
        return AccountInputItemFragment()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
    }

    companion object CREATOR : Parcelable.Creator<AccountInputItem> {
        override fun createFromParcel(parcel: Parcel): AccountInputItem {
            // The non-null assertion throws if the parcel holds no string at this position.
            return AccountInputItem(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<AccountInputItem?> {
            return arrayOfNulls(size)
        }
    }
}
