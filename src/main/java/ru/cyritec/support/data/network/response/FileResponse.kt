/*
 * Holds three optional strings describing a file, and can be passed both through an Android Parcel
 * and through Java serialization. writeToParcel and CREATOR write and read the fields in the same
 * order, so changing one order means changing the other.
 */
package ru.cyritec.support.data.network.response

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import java.io.Serializable

@Keep
data class FileResponse(
    val fileTokens: String? = null,
    val fileBody: String? = null,
    val fileName: String? = null
) : Parcelable, Serializable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(fileTokens)
        parcel.writeString(fileBody)
        parcel.writeString(fileName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FileResponse> {
        /**
         * A null field comes back as null, because readString returns whatever writeString stored.
         */
        override fun createFromParcel(parcel: Parcel): FileResponse {
            return FileResponse(
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<FileResponse?> {
            return arrayOfNulls(size)
        }
    }
}
