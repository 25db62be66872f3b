/*
 * Holds one logged network operation: the request, an optional response, an optional system error
 * text, a status and the system it came from. Request and Response implement Parcelable by hand so
 * they can travel in Android Parcels. Each one writes its fields in a fixed order, and its Creator
 * reads them back in that same order. Adding or reordering a field therefore means changing both
 * sides together. The outer LogNetwork class itself is not Parcelable.
 */
package ru.cyritec.debug.domain.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * Request &
 * Response objects describes network operation log
 */
data class LogNetwork(
        val id: Long? = null,
        val status: Status,
        val request: Request,
        val response: Response? = null,
        val systemError: String? = null,
        val system: System
) {

    enum class Status {
        SUCCESS,
        ERROR,
        PROCESSING
    }

    enum class System {
        MKBB,
        PAY_CONTROL
    }

    data class Request(
            val method: String,
            val url: String,
            val query: String,
            val headers: String,
            val body: String,
            val dateTime: Long
    ) : Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        /**
         * The write order here (method, url, query, headers, body, dateTime) must match the read
         * order in Creator.createFromParcel.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(method)
            out.writeString(url)
            out.writeString(query)
            out.writeString(headers)
            out.writeString(body)
            out.writeLong(dateTime)
        }

        class Creator : Parcelable.Creator<Request> {

            /**
             * Each string read uses !!, so a null string in the parcel throws NullPointerException
             * instead of producing a Request.
             */
            override fun createFromParcel(parcel: Parcel) =
                    Request(
                            method = parcel.readString()!!,
                            url = parcel.readString()!!,
                            query = parcel.readString()!!,
                            headers = parcel.readString()!!,
                            body = parcel.readString()!!,
                            dateTime = parcel.readLong()
                    )

            override fun newArray(size: Int) = arrayOfNulls<Request>(size)
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<Request> = Creator()
        }
    }

    data class Response(
            val code: Int,
            val headers: String,
            val body: String,
            val dateTime: Long
    ) : Parcelable {

        override fun describeContents() = 0

        /**
         * The code is written first as an int, then headers, body and dateTime, and Creator reads
         * them in exactly this order.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(code)
            out.writeString(headers)
            out.writeString(body)
            out.writeLong(dateTime)
        }

        class Creator : Parcelable.Creator<Response> {

            override fun createFromParcel(parcel: Parcel) =
                    Response(
                            code = parcel.readInt(),
                            headers = parcel.readString()!!,
                            body = parcel.readString()!!,
                            dateTime = parcel.readLong()
                    )

            override fun newArray(size: Int) = arrayOfNulls<Response>(size)
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<Response> = Creator()
        }
    }
}
