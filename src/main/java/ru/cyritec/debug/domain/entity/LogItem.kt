/*
 * Carries one logged network exchange and writes it to, or reads it from, an Android Parcel by
 * hand. Reading must follow the exact field order of writing. The nullable response is preceded by
 * an int flag, and enums are sent by name.
 */
package ru.cyritec.debug.domain.entity

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

/**
 * Keeps the class from being removed or renamed by code shrinking.
 */
@Keep
data class LogItem(
    val id: Long,
    val status: LogNetwork.Status,
    val request: LogNetwork.Request,
    val response: LogNetwork.Response?,
    val duration: String,
    val startDateTime: String,
    val endDateTime: String,
    val systemError: String,
    val tag: LogNetwork.System
) : Parcelable {

    companion object {
        /**
         * Exposes CREATOR as a static field, which is where Android looks up a Parcelable's
         * creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<LogItem> = Creator()
    }

    class Creator : Parcelable.Creator<LogItem> {
        override fun createFromParcel(parcel: Parcel): LogItem = LogItem(
            id = parcel.readLong(),
            status = LogNetwork.Status.valueOf(parcel.readString()!!),
            request = LogNetwork.Request.CREATOR.createFromParcel(parcel),
            response = if (parcel.readInt() == 0) null else LogNetwork.Response.CREATOR.createFromParcel(parcel),
            duration = parcel.readString()!!,
            startDateTime = parcel.readString()!!,
            endDateTime = parcel.readString()!!,
            systemError = parcel.readString()!!,
            tag = LogNetwork.System.valueOf(parcel.readString()!!)
        )

        override fun newArray(size: Int): Array<LogItem?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeLong(id)
        writeString(status.name)
        request.writeToParcel(this, flags)
        if (response == null) {
            writeInt(0)
        } else {
            writeInt(1)
            response.writeToParcel(this, flags)
        }
        writeString(duration)
        writeString(startDateTime)
        writeString(endDateTime)
        writeString(systemError)
        writeString(tag.name)
    }
}
