/*
 * Room entity for a currency row that can also be passed between Android components as a
 * Parcelable; the companion CREATOR rebuilds an instance by reading the fields in exactly the
 * order writeToParcel writes them.
 */
package ru.cyritec.base.data.database.currency

import android.os.Parcel
import android.os.Parcelable

import androidx.room.Entity
import androidx.room.PrimaryKey

import ru.cyritec.base.data.database.AbstractEntity

@Entity
data class CurrencyData(
        @PrimaryKey(autoGenerate = true) val id: Long,
        val name: String,
        val country: String,
        var code: String,
        var codeText: String,
        val symbol: String
) : AbstractEntity, Parcelable {

    companion object CREATOR : Parcelable.Creator<CurrencyData> {
        override fun createFromParcel(parcel: Parcel): CurrencyData {
            // Reads id, name, country, code, codeText and symbol in write order; each !! throws if
            // a string comes back null.
            return CurrencyData(
                    parcel.readLong(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<CurrencyData?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(name)
        dest.writeString(country)
        dest.writeString(code)
        dest.writeString(codeText)
        dest.writeString(symbol)
    }
}
