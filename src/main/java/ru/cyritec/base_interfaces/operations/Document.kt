/*
 * A parcelable document header with number, creation date text, a mutable status and a draft flag.
 * Equality and hashing use number, date and draft flag but not status, so documents differing only
 * in status are equal. dateCorrect turns the date text into epoch milliseconds, and toString gives
 * JSON through Moshi.
 */
package ru.cyritec.base_interfaces.operations

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar

import ru.cyritec.base.util.DateUtil
import ru.cyritec.base.util.SerializationUtil
import ru.cyritec.base_interfaces.filters.BaseItemFiltersImpl

@Keep
data class Document(
    val number: Long,
    val createDate: String,
    var status: BaseItemFiltersImpl?,
    val isDraft: Boolean
) : Parcelable {

    /**
     * Status is rebuilt with BaseItemFiltersImpl's class loader and may be null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString() ?: "",
        parcel.readParcelable(BaseItemFiltersImpl::class.java.classLoader),
        parcel.readByte()!=0.toByte()
    )

    override fun equals(other : Any?): Boolean {
        if (other !is Document) return false
        return number == other.number && createDate == other.createDate && isDraft == other.isDraft
    }

    /**
     * Tries day.month.year first, then the year-month-day-T-time form; if both fail, the second
     * ParseException reaches the caller.
     */
    val dateCorrect : Long
        @Throws(ParseException::class)
        get() {
            Calendar.getInstance().also {
                try {
                    // Date-only text yields midnight in the default time zone.
                    it.time = SimpleDateFormat("dd.MM.yyyy", DateUtil.locale).parse(createDate)
                } catch (e: ParseException) {
                    it.time = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", DateUtil.locale).parse(
                        createDate
                    )
                }
                return it.timeInMillis
            }
        }

    override fun toString() : String {
        return SerializationUtil.kotlinMoshi.adapter(Document::class.java).toJson(this)
    }

    override fun describeContents() = 0

    override fun hashCode(): Int {
        var result = number.hashCode()
        result = 31 * result + createDate.hashCode()
        result = 31 * result + if (isDraft) 1 else 0
        return result
    }

    override fun writeToParcel(parcel: Parcel, flags : Int) {
        with(parcel) {
            writeLong(number)
            writeString(createDate)
            // status is written between the date and draft flag, matching the constructor's read
            // order.
            writeParcelable(status, flags)
            writeByte(if (isDraft) 1 else 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Document> = object : Parcelable.Creator<Document> {
            override fun createFromParcel(source: Parcel): Document = Document(source)
            override fun newArray(size: Int): Array<Document?> = arrayOfNulls(size)
        }
    }

}
