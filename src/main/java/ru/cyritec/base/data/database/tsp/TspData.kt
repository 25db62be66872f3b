/*
 * Stored entity holding an id, a company id, a name, a QR type and an account, which can travel
 * through a Parcel; equals and hashCode both use all five fields, and toString prints them in
 * declaration order.
 */
package ru.cyritec.base.data.database.tsp

import android.os.Parcel
import android.os.Parcelable
import ru.cyritec.base.data.database.AbstractEntity

data class TspData(
    val id: Long = 0L,

    val companyId: Long = 0L,

    val name: String = "",

    val qrType: String,

    val account: String = ""
) : AbstractEntity, Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TspData> = object : Parcelable.Creator<TspData> {
            // Fields are read in the order writeToParcel writes them, two longs and then three
            // strings; changing one order without the other shifts every later field.
            override fun createFromParcel(parcel: Parcel) = TspData(
                id = parcel.readLong(),
                companyId = parcel.readLong(),
                name = parcel.readString()!!,
                qrType = parcel.readString()!!,
                account = parcel.readString()!!
            )

            override fun newArray(size: Int): Array<TspData?> = arrayOfNulls(size)
        }
    }

    override fun toString(): String {
        return "TspData(id=$id, companyId=$companyId, name=$name, qrType=$qrType, account=$account)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TspData) return false

        if (id != other.id) return false
        if (companyId != other.companyId) return false
        if (name != other.name) return false
        if (qrType != other.qrType) return false
        if (account != other.account) return false

        return true
    }

    override fun hashCode(): Int {
        // Uses the usual 31-multiplier hash over the same fields that equals compares, so equal
        // objects give equal hashes.
        var result = id.hashCode()
        result = 31 * result + companyId.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + qrType.hashCode()
        result = 31 * result + account.hashCode()
        return result
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeLong(companyId)
        dest.writeString(name)
        dest.writeString(qrType)
        dest.writeString(account)
    }
}
