/*
 * Parcelable bundle of phone, email, session id and recovery session id, passed between restore
 * screens as a navigation argument. Values are written in declaration order and read back in the
 * same order. sessionRecoverId is mutable, so it can change after creation.
 */
package ru.cyritec.authority.presentation.fragment.psw

import android.os.Parcel
import android.os.Parcelable

data class RestoreFields(
    val phone: String,
    val email: String,
    val sessionId: String,
    var sessionRecoverId: String
) : Parcelable {

    /**
     * The read order must match writeToParcel exactly, or the fields get swapped. A null string
     * read back becomes empty.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: ""
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(phone)
        parcel.writeString(email)
        parcel.writeString(sessionId)
        parcel.writeString(sessionRecoverId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RestoreFields> {
            override fun createFromParcel(source: Parcel): RestoreFields {
                return RestoreFields(source)
            }

            override fun newArray(size: Int): Array<RestoreFields?> {
                return arrayOfNulls(size)
            }
        }
    }
}
