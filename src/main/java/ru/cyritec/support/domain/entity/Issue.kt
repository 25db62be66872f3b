/*
 * A support issue that can be passed both as Parcelable and as Serializable. writeToParcel writes
 * the fields one by one and CREATOR reads them back in the same fixed order, with the status
 * stored by its enum name.
 */
package ru.cyritec.support.domain.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class Issue(
    val id: Long,
    val companyId: Long,
    val name: String,
    val status: IssueStatus,
    val massage: String,
    val timeCreate: Long,
    val timeChange: Long,
) : Parcelable, Serializable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Issue> = object : Parcelable.Creator<Issue> {
            // The reads must match writeToParcel's order. Each !! throws if a null string was
            // read, and valueOf throws on a name that is not an IssueStatus constant.
            override fun createFromParcel(source: Parcel): Issue = Issue(
                source.readLong(),
                source.readLong(),
                source.readString()!!,
                IssueStatus.valueOf(source.readString()!!),
                source.readString()!!,
                source.readLong(),
                source.readLong()
            )

            override fun newArray(size: Int): Array<out Issue?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeLong(id)
            writeLong(companyId)
            writeString(name)
            // The status is stored by name, not ordinal, so reordering the IssueStatus constants
            // does not change how a parcel is read.
            writeString(status.name)
            writeString(massage)
            writeLong(timeCreate)
            writeLong(timeChange)
        }
    }
}
