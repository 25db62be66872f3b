/*
 * The payload for creating an issue, passed as Parcelable or Serializable. writeToParcel writes
 * its five strings in declaration order, and CREATOR reads them back in that same order.
 */
package ru.cyritec.support.domain.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class IssueCreate(
    val companyId: String,
    val subject: String,
    val description: String,
    val companyName: String,
    val files: String = "",
) : Parcelable, Serializable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IssueCreate> = object : Parcelable.Creator<IssueCreate> {
            override fun createFromParcel(source: Parcel): IssueCreate {
                // The argument order must match writeToParcel. All five values are strings, so a
                // mismatch would not throw but would swap values. Each !! throws if a null was
                // read.
                return IssueCreate(
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!
                )
            }

            override fun newArray(size: Int): Array<out IssueCreate?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeString(companyId)
            writeString(subject)
            writeString(description)
            writeString(companyName)
            // files defaults to an empty string, so a payload without files still passes through
            // the non-null read.
            writeString(files)
        }
    }
}
