/*
 * Stores a statement delivery setting as a Parcelable, and its toString renders it as JSON through
 * the shared Moshi adapter. writeToParcel and the Parcel constructor must agree on the field
 * order: id, format, includeDoc, period, time, email.
 */
package ru.cyritec.base_interfaces.statement

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import ru.cyritec.base.util.SerializationUtil

@Keep
data class StatementSetting(
    val id: Long,
    val format: Long?,
    val includeDoc: Boolean,
    val period: Long? = EVERY_DAY,
    val time: Long,
    val email: String?
) : Parcelable {
    /**
     * Format and period go through readValue with a safe cast, so a written null reads back as
     * null; includeDoc is one byte, and any nonzero byte reads as true.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readValue(Long::class.java.classLoader) as? Long,
        parcel.readByte() != 0.toByte(),
        parcel.readValue(Long::class.java.classLoader) as? Long,
        parcel.readLong(),
        parcel.readString()
    )

    override fun toString(): String {
        return SerializationUtil.kotlinMoshi.adapter(StatementSetting::class.java).toJson(this)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeValue(format)
        parcel.writeByte(if (includeDoc) 1 else 0)
        parcel.writeValue(period)
        parcel.writeLong(time)
        parcel.writeString(email)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Codes for period; EVERY_DAY is also the default when period is omitted.
     */
    companion object {
        const val EVERY_DAY = 1L
        const val EVERY_MONDAY = 2L
        const val EVERY_TUESDAY = 3L
        const val EVERY_WEDNESDAY = 4L
        const val EVERY_THURSDAY = 5L
        const val EVERY_FRIDAY = 6L
        const val EVERY_SATURDAY = 7L
        const val EVERY_SUNDAY = 8L
        const val EVERY_FIRST_DAY = 9L

        @JvmField
        val CREATOR: Parcelable.Creator<StatementSetting> = object : Parcelable.Creator<StatementSetting> {
            override fun createFromParcel(source: Parcel): StatementSetting {
                return StatementSetting(source)
            }

            override fun newArray(size: Int): Array<StatementSetting?> {
                return arrayOfNulls(size)
            }
        }
    }
}
