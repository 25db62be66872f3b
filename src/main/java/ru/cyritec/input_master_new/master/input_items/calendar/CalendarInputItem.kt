/*
 * Holds a date input whose value is a dd.MM.yyyy string, with optional upper and lower bounds in
 * epoch milliseconds, and converts that string into a Date or a timestamp. The item is Parcelable.
 * writeToParcel and the Parcel constructor must agree on field order, and CREATOR rebuilds
 * instances through that constructor.
 */
package ru.cyritec.input_master_new.master.input_items.calendar

import android.os.Parcel
import android.os.Parcelable

import androidx.fragment.app.Fragment

import java.text.SimpleDateFormat
import java.util.Date

import ru.cyritec.base.util.DateUtil
import ru.cyritec.input_master_new.master.input_items.common.CommonInputItem

class CalendarInputItem(
    override val id: String = ID,
    var maxTime: Long? = null,
    var minTime: Long? = null
) : CommonInputItem(id) {

    /**
     * The fragment formats picked dates with the same pattern, so every stored value parses back
     * here.
     */
    val dateFormat: SimpleDateFormat = SimpleDateFormat("dd.MM.yyyy", DateUtil.locale)

    override fun getFragment(): Fragment = CalendarInputItemFragment()

    /**
     * Returns epoch milliseconds, or null for an empty or whitespace-only value. A non-blank value
     * that fails to parse yields the current time through parseDate.
     */
    fun getDate(): Long? {
        if (value.isBlank()) {
            return null
        }
        return parseDate(value).time
    }

    override fun showKeyboard(): Boolean = false

    // Falls back to the current date when the value is empty or cannot be parsed.
    fun parseDate(value: String): Date {
        var date = Date()
        if (value.isNotEmpty()) {
            try {
                date = dateFormat.parse(value)
            } catch (ignored: Exception) {
            }
        }
        return date
    }

    /**
     * Reads in the order writeToParcel writes: id, then a flag and an optional long for maxTime,
     * then the same for minTime. A 0 flag leaves the bound null, and the !! assumes the id was
     * written.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        if (parcel.readInt() == 0) null else parcel.readLong(),
        if (parcel.readInt() == 0) null else parcel.readLong()
    )

    // Each nullable time is written as a 0/1 presence flag, followed by the value when present.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        maxTime.let {
            if (it == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeLong(it)
            }
        }
        minTime.let {
            if (it == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeLong(it)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CalendarInputItem> = object : Parcelable.Creator<CalendarInputItem> {
            override fun createFromParcel(parcel: Parcel): CalendarInputItem {
                return CalendarInputItem(parcel)
            }

            override fun newArray(size: Int): Array<CalendarInputItem?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Default id used when the constructor gets none.
         */
        private const val ID = "CalendarInputItem"
    }
}
