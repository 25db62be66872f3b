/*
 * Holds a work-time text with an optional client type and passes it between Android components
 * through a Parcel, writing type and then text in that order; toString renders the object as JSON
 * through the shared Moshi instance.
 */
package ru.cyritec.base.data.database.point

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import ru.cyritec.base.util.SerializationUtil

data class WorkTime(
    /** Тип клиента:
    corp – для юридических лиц,
    ind – для физических лиц*/
    val type: String?,
    val text: String
) : Parcelable, Serializable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WorkTime> = object : Parcelable.Creator<WorkTime> {
            override fun createFromParcel(parcel: Parcel) = WorkTime(
                type = parcel.readString(),
                text = parcel.readString()!!
            )

            override fun newArray(size: Int): Array<WorkTime?> = arrayOfNulls(size)
        }

        const val TYPE_FL = "ind"

        const val TYPE_UL = "corp"
    }

    override fun toString(): String = SerializationUtil.kotlinMoshi
        .adapter(WorkTime::class.java)
        .toJson(this)

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type)
        dest.writeString(text)
    }
}
