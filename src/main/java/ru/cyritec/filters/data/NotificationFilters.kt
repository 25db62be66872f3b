package ru.cyritec.filters.data

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import java.util.Calendar

import ru.cyritec.filters.R

@Keep
open class NotificationFilters(
    open var period: Period? = defaultPeriod(),
    var unRead: Boolean = false
) : Parcelable {

    private val isDefaultPeriod: Boolean
        get() = period?.isDefaultPeriod() ?: false

    val countFilters: Int
        get() {
            var count = 0
            if (period != null && !isDefaultPeriod) {
                count++
            }
            if (unRead) {
                count++
            }
            return count
        }

    override fun toString(): String {
        val builder = StringBuilder()
        builder.addItem("unRead", unRead)
        builder.addItem("period", period?.toFiltеr())
        return builder.toString()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (period == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            period?.writeToParcel(dest, flags)
        }
        dest.writeInt(if (unRead) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NotificationFilters> = object : Parcelable.Creator<NotificationFilters> {
            override fun createFromParcel(`in`: Parcel): NotificationFilters {
                return NotificationFilters(
                    (if (`in`.readInt() == 0) null else Period.CREATOR.createFromParcel(`in`)),
                    `in`.readInt() != 0)
            }

            override fun newArray(size: Int): Array<NotificationFilters?> {
                return arrayOfNulls(size)
            }
        }

        // Mutable period covering the last three months up to now
        private fun defaultPeriod(): Period {
            return Period(
                name = R.string.filters_root_period_select,
                from = Calendar.getInstance().apply { add(Calendar.MONTH, -3) }.timeInMillis,
                to = Calendar.getInstance().timeInMillis,
                isMutable = true)
        }
    }
}
