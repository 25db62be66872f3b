/*
 * A phone-number field: a phone keyboard, a clear button on by default, and a flag that decides
 * whether the keyboard opens. `getInputItemValue` removes `+`, parentheses, dashes and spaces
 * before handing the digits to `toRussianPhone`. Only the id travels through a Parcel, so
 * `isShowKeyboard`, `inputType` and `clearButton` return to their defaults on a recreated item.
 */
package ru.cyritec.input_master_new.master.input_items.phone

import android.os.Parcel
import android.os.Parcelable
import android.text.InputType
import androidx.fragment.app.Fragment
import ru.cyritec.base.util.toRussianPhone
import ru.cyritec.input_master_new.master.input_items.common.CommonInputItem

open class PhoneInputItem(override val id: String) : CommonInputItem(id) {

    override var inputType = InputType.TYPE_CLASS_PHONE
    override var clearButton = true
    /**
     * `showKeyboard` returns this flag, and the fragment reads it after layout to open or close
     * the keyboard.
     */
    var isShowKeyboard = true

    override fun showKeyboard(): Boolean {
        return isShowKeyboard
    }

    override fun getFragment(): Fragment {
        return PhoneInputItemFragment<PhoneInputItem>()
    }

    /**
     * For example, "+7 (912) 345-67-89" becomes "79123456789" before `toRussianPhone` is applied.
     */
    override fun getInputItemValue(): String {
        return value.replace("+", "").replace("(", "")
            .replace(")", "").replace("-", "").replace(" ", "").toRussianPhone()
    }

    /**
     * Same punctuation removal, then the last 11 characters and no toRussianPhone step.
     */
    fun getInputItemValueOriginal(): String {
        return (value.replace("(", "").replace(")", "").replace("+", "")
                .replace("-", "").replace(" ", ""))
            .takeLast(11)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PhoneInputItem> = object : Parcelable.Creator<PhoneInputItem> {

            override fun createFromParcel(`in`: Parcel): PhoneInputItem {
                return PhoneInputItem(`in`.readString()!!)
            }

            override fun newArray(size: Int): Array<PhoneInputItem?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Writes only the id; this must stay in step with `createFromParcel`, which reads one string.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
    }
}
