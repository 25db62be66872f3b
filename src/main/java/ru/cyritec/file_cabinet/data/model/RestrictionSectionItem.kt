/*
 * Parcelable row describing a restriction total, made of an optional name and display amount, a
 * numeric base amount, a count and the Section it belongs to. writeToParcel and the CREATOR
 * companion must keep the same field order, and the enum travels as its constant name.
 */
package ru.cyritec.file_cabinet.data.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class RestrictionSectionItem(val name: String? = null,
                                  val amount: String? = null,
                                  val baseAmount: Double = 0.0,
                                  val count: Int = 0,
                                  val section: Section) : Parcelable {

    companion object CREATOR : Parcelable.Creator<RestrictionSectionItem> {

        /**
         * Section.valueOf throws if the stored string is null or matches no constant, so only
         * names written by writeToParcel are accepted.
         */
        override fun createFromParcel(parcel: Parcel): RestrictionSectionItem = RestrictionSectionItem(
                name = parcel.readString(),
                amount = parcel.readString(),
                baseAmount = parcel.readDouble(),
                count = parcel.readInt(),
                section = Section.valueOf(parcel.readString()!!)
        )

        override fun newArray(size: Int): Array<RestrictionSectionItem?> = arrayOfNulls(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
        out.writeString(amount)
        out.writeDouble(baseAmount)
        out.writeInt(count)
        // Stored by name rather than by ordinal, so reordering the Section constants keeps reads
        // correct, but renaming one breaks valueOf.
        out.writeString(section.name)
    }

    enum class Section {
        NONE, CARD_INDEX, ACCOUNT_RESTRICTION, ACCOUNT_HOLD_ETP
    }

}
