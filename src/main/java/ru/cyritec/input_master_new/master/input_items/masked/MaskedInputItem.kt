/*
 * Reports the field's value through a decoro mask when `maskSlots` is set, and otherwise falls
 * back to the base item's value. `MaskedInputItemFragment` displays it. Only the id is written to
 * and read from a Parcel, so `maskSlots` and `strip` keep their defaults on a recreated item.
 */
package ru.cyritec.input_master_new.master.input_items.masked

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import androidx.fragment.app.Fragment
import ru.tinkoff.decoro.MaskImpl
import ru.tinkoff.decoro.slots.Slot
import ru.cyritec.input_master_new.master.input_items.common.CommonInputItem

@Keep
open class MaskedInputItem(override val id: String = ID) : CommonInputItem(id) {

    /**
     * Stays null until a caller assigns it; while null, `getInputItemValue` returns the base value
     * unmasked.
     */
    var maskSlots: Array<Slot>? = null
    /**
     * True by default, so the reported value holds only the entered characters, without the mask's
     * fixed characters.
     */
    var strip = true

    /**
     * Builds a terminated mask from the slots and inserts the raw text at the front, so the
     * characters fill the slots in order. It then returns either the bare input or the full masked
     * string. The safe calls make the result null if `createTerminated` returns null.
     */
    private fun formatInput(textValue: String, maskSlots: Array<Slot>, strip: Boolean): String? {
        val implementation = MaskImpl.createTerminated(maskSlots)
        implementation?.insertFront(textValue)
        return if (strip) implementation?.toUnformattedString() else implementation?.toString()
    }

    override fun getFragment(): Fragment {
        return MaskedInputItemFragment()
    }

    /**
     * A null result from `formatInput` also falls back to the base value.
     */
    override fun getInputItemValue(): String {
        maskSlots?.let { slots ->
            return formatInput(value, slots, strip) ?: super.getInputItemValue()
        }

        return super.getInputItemValue()
    }

    companion object {
        private const val ID = "MaskedInputItem"

        @JvmField
        val CREATOR: Parcelable.Creator<MaskedInputItem> = object : Parcelable.Creator<MaskedInputItem> {

            // Reads back the single string that `writeToParcel` wrote.
            override fun createFromParcel(`in`: Parcel): MaskedInputItem {
                return MaskedInputItem(`in`.readString()!!)
            }

            override fun newArray(size: Int): Array<MaskedInputItem?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
    }
}
