/*
 * Serializes a named file body with an optional share message through Android Parcels.
 * writeToParcel and the parcel constructor must use the same field order: name, body, a presence
 * flag, then the message.
 */
package ru.cyritec.base_interfaces.doc

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import ru.cyritec.base_interfaces.print_form.ShareMessage

@Keep
data class BodyFile(
    var name: String = "",
    val body: String? = null,
    val messageTexts: ShareMessage? = null
) : Parcelable {
    /**
     * writeToParcel always writes a non-null name, so the !! only fails on parcels built some
     * other way.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcelableCreator<ShareMessage>().createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(body)
        // A 0 flag tells the reader that no message bytes follow, which keeps any later reads
        // aligned.
        if (messageTexts == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            messageTexts.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BodyFile> {
        override fun createFromParcel(parcel: Parcel): BodyFile {
            return BodyFile(parcel)
        }

        override fun newArray(size: Int): Array<BodyFile?> {
            return arrayOfNulls(size)
        }
    }
}
