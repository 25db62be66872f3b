/*
 * Parcelable that pairs a classifier string with a template string, serialized in field order.
 */
package ru.cyritec.print_form.entities

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class SharingText(val classifier: String, val template: String) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(classifier)
        dest.writeString(template)
    }

    companion object CREATOR : Parcelable.Creator<SharingText> {
        override fun createFromParcel(parcel: Parcel): SharingText {
            // Reading must follow the write order, classifier then template; a null string fails
            // the non-null assertion with NullPointerException.
            return SharingText(parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<SharingText?> {
            return arrayOfNulls(size)
        }
    }
}
