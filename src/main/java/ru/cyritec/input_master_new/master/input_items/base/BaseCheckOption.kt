/*
 * Checks an input item's current value against its rules: mandatory, minimum and maximum length,
 * and a regex. ignoreCheck skips every check. delayCheck relaxes the check while input may still
 * be incomplete: it skips minLength and accepts a value that a regex could still match once more
 * characters are added. Parceling writes only a marker int and no rule fields, so an instance read
 * back from a parcel has default values.
 */
package ru.cyritec.input_master_new.master.input_items.base

import android.os.Parcel
import android.os.Parcelable
import java.util.regex.Pattern

open class BaseCheckOption() : Parcelable {

    var mandatory = false

    var regex = ""

    // Минимальная длина значения поля, 0 — без ограничения
    var minLength = 0

    var maxLength = 0

    var error = ""

    var ignoreCheck = false

    open fun isOk(currentInputItem: IInputItem, inputItems: List<IInputItem>, delayCheck: Boolean): Boolean {
        if (ignoreCheck) {
            return true
        }
        var result = true
        val value = currentInputItem.getInputItemValue()
        // This runs before the regex check, so a blank mandatory value fails even when the regex
        // would allow empty text.
        if (mandatory && value.isBlank()) {
            return false
        }
        // minLength is enforced only on a full check, because a partly typed value may still be
        // too short.
        if (!delayCheck && minLength != 0 && value.length < minLength) {
            return false
        }
        if (maxLength != 0 && value.length > maxLength) {
            return false
        }
        if (regex.isNotEmpty()) {
            result = if (delayCheck) {
                val matcher = Pattern.compile(regex).matcher(value)
                // hitEnd is true when matching ran into the end of the value. For example, with
                // regex \d{3}, the value "12" fails matches() but passes here because a third
                // digit could still complete it. An empty value passes when the field is not
                // mandatory.
                matcher.matches() || matcher.hitEnd() || (value.isEmpty() && !mandatory)
            } else {
                Pattern.compile(regex).matcher(value).matches() || (value.isEmpty() && !mandatory)
            }
        }
        return result
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // None of the fields are written. createFromParcel reads this int back and returns a fresh
        // default instance.
        parcel.writeInt(1)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BaseCheckOption> {
        override fun createFromParcel(parcel: Parcel): BaseCheckOption {
            parcel.readInt()
            return BaseCheckOption()
        }

        override fun newArray(size: Int): Array<BaseCheckOption?> {
            return arrayOfNulls(size)
        }
    }
}
