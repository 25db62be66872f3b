/*
 * Models a company's registration state as one of three Parcelable subclasses: registered, in
 * progress, or not registered. Each subclass writes its own fields and reads them back through its
 * nested Creator in matching order. The two subclasses that carry an optional Document write an
 * int flag, 0 for absent and 1 for present, before the document. The reader checks that flag
 * before handing the rest of the parcel to Document's creator. Nullable date strings pass through
 * as null, while companyId is forced non-null on read.
 */
package ru.cyritec.sbp.domain.entity

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import ru.cyritec.sbp.data.service.response.registration.Document

@Keep
sealed class SbpRegisterStatus : Parcelable {

    data class Registered(
        val companyId: String,
        val registrationDate: String?,
        val document: Document?,
    ) : SbpRegisterStatus() {

        /**
         * Writes companyId, then registrationDate (which may be null), then the flag and document.
         * createFromParcel consumes them in exactly this order.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(companyId)
            dest.writeString(registrationDate)
            // Presence flag followed by the document itself
            if (document == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                // Writes the document's fields inline, with no class name, so the reader must call
                // Document's creator directly.
                document.writeToParcel(dest, flags)
            }
        }

        override fun describeContents() = 0

        class Creator : Parcelable.Creator<Registered> {
            /**
             * The third argument reads the flag first: 0 yields null, and any other value hands
             * the remaining bytes to Document's creator. For example, a parcel written with
             * document = null gives Registered(companyId, registrationDate, null).
             */
            override fun createFromParcel(parcel: Parcel) = Registered(
                parcel.readString()!!,
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcelableCreator<Document>().createFromParcel(parcel)
            )

            override fun newArray(size: Int): Array<Registered?> = arrayOfNulls(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Registered> = Creator()
        }
    }

    data class InProgress(
        val companyId: String,
        val createDate: String?,
        val document: Document?,
    ) : SbpRegisterStatus() {

        /**
         * Uses the same layout as Registered, with createDate in the second slot. The two
         * subclasses share the format but not a Creator.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(companyId)
            dest.writeString(createDate)
            // Presence flag followed by the document itself
            if (document == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                document.writeToParcel(dest, flags)
            }
        }

        override fun describeContents() = 0

        class Creator : Parcelable.Creator<InProgress> {
            /**
             * Reads companyId with !!, createDate as nullable, then the flag. A nonzero flag must
             * be followed by Document's fields, or the read runs past the data.
             */
            override fun createFromParcel(parcel: Parcel) = InProgress(
                parcel.readString()!!,
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcelableCreator<Document>().createFromParcel(parcel)
            )

            override fun newArray(size: Int): Array<InProgress?> = arrayOfNulls(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<InProgress> = Creator()
        }
    }

    data class NotRegistered(
        val companyId: String,
    ) : SbpRegisterStatus() {

        /**
         * Only companyId is written, so Creator reads back exactly one string.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(companyId)
        }

        override fun describeContents() = 0

        class Creator : Parcelable.Creator<NotRegistered> {
            override fun createFromParcel(parcel: Parcel) = NotRegistered(
                parcel.readString()!!,
            )

            override fun newArray(size: Int): Array<NotRegistered?> = arrayOfNulls(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<NotRegistered> = Creator()
        }
    }
}
