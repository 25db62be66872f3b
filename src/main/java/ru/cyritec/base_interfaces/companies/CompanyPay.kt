/*
 * Carries a company's payment identity (short name, ids, bik, inn, residency) and can be passed
 * through an Android Parcel or Java serialization; writeToParcel and CREATOR.createFromParcel must
 * handle the fields in the same order.
 */
package ru.cyritec.base_interfaces.companies

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class CompanyPay(
    val shortName: String,
    val companyId: Long = 0,
    val userId: Long = 0,
    val boxId: Long = 0,
    val bik: String? = null,
    val inn: String? = null,
    val isResident: Boolean = false,
) : Parcelable, Serializable {

    override fun describeContents(): Int = 0

    /**
     * Field order here must match the read order in createFromParcel, since a Parcel stores no
     * field names.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(shortName)
        dest.writeLong(companyId)
        dest.writeLong(userId)
        dest.writeLong(boxId)
        dest.writeString(bik)
        dest.writeString(inn)
        // Stored as 1 or 0; the reader treats any nonzero int as true.
        dest.writeInt(if (isResident) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<CompanyPay> {
        override fun createFromParcel(parcel: Parcel): CompanyPay =
            CompanyPay(
                shortName = parcel.readString()!!,
                companyId = parcel.readLong(),
                userId = parcel.readLong(),
                boxId = parcel.readLong(),
                bik = parcel.readString(),
                inn = parcel.readString(),
                isResident = parcel.readInt()!=0,
            )

        override fun newArray(size: Int): Array<CompanyPay?> = arrayOfNulls(size)
    }
}
