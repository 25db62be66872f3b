/*
 * Holds one account row of tbl_Accounts, keyed by BaseNumber, and lets it travel through an
 * Android Parcel. writeToParcel writes every column in constructor order, and the nested Creator
 * reads them back in that same order to rebuild the object, so the two lists must change together.
 * CREATOR exposes a Creator instance as the static field Android uses when reading the object
 * back.
 */
package ru.cyritec.base.data.database.accounts

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

import ru.cyritec.base.data.database.AbstractEntity

@Entity(
    tableName = "tbl_Accounts"
)
/**
 * Only baseNumber is the key and must be non-null; numeric columns default to 0, and baseTin and
 * baseRvc default to null when a caller omits them.
 */
data class AccountData(
    @PrimaryKey @ColumnInfo(name = "BaseNumber") val baseNumber: String,
    @ColumnInfo(name = "BaseCurrency") val baseCurrency: String?,
    @ColumnInfo(name = "BaseName") val baseName: String?,
    @ColumnInfo(name = "BaseAliase") val baseAliase: String?,
    @ColumnInfo(name = "BaseBalance") val baseBalance: Double = 0.0,
    @ColumnInfo(name = "BaseConstraints") val baseConstraints: Boolean,
    @ColumnInfo(name = "BaseRate") val baseRate: Double = 0.0,
    @ColumnInfo(name = "BaseCardsAmount") val baseCardsAmount: Int = 0,
    @ColumnInfo(name = "BaseType") val baseType: Int = 0,
    @ColumnInfo(name = "BaseTin") val baseTin: String? = null,
    @ColumnInfo(name = "BaseRvc") val baseRvc: String? = null,
    @ColumnInfo(name = "BaseIsClosed") val baseIsClosed: Boolean,
    @ColumnInfo(name = "BaseIsCard") val baseIsCard: Boolean,
    @ColumnInfo(name = "BaseIsCorporateCard") val baseIsCorporateCard: Boolean,
    @ColumnInfo(name = "BaseIsCustoms") val baseIsCustoms: Boolean,
    @ColumnInfo(name = "Blocked") val blocked: Boolean,
    @ColumnInfo(name = "EnabledOperations") val enabledOperations: String?,
    @ColumnInfo(name = "AccountCardIndexInfo") val accountCardIndexInfo: String?,
    @ColumnInfo(name = "AccountRestrictionInfo") val accountRestrictionInfo: String?,
    @ColumnInfo(name = "AccountHoldListEtpInfo") val accountHoldListEtpInfo: String?
) : AbstractEntity, Parcelable {

    /**
     * Booleans go out as ints, 1 for true and 0 for false, and the reader treats any nonzero int
     * as true; the strings may be null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(baseNumber)
        parcel.writeString(baseCurrency)
        parcel.writeString(baseName)
        parcel.writeString(baseAliase)
        parcel.writeDouble(baseBalance)
        parcel.writeInt(if (baseConstraints) 1 else 0)
        parcel.writeDouble(baseRate)
        parcel.writeInt(baseCardsAmount)
        parcel.writeInt(baseType)
        parcel.writeString(baseTin)
        parcel.writeString(baseRvc)
        parcel.writeInt(if (baseIsClosed) 1 else 0)
        parcel.writeInt(if (baseIsCard) 1 else 0)
        parcel.writeInt(if (baseIsCorporateCard) 1 else 0)
        parcel.writeInt(if (baseIsCustoms) 1 else 0)
        parcel.writeInt(if (blocked) 1 else 0)
        parcel.writeString(enabledOperations)
        parcel.writeString(accountCardIndexInfo)
        parcel.writeString(accountRestrictionInfo)
        parcel.writeString(accountHoldListEtpInfo)
    }

    /**
     * Zero says the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<AccountData> {
        override fun createFromParcel(parcel: Parcel): AccountData {
            // Arguments are positional, so each read must line up with the write at the same
            // position: swapping the two Double reads would put the rate into balance. The first
            // string is forced non-null because baseNumber cannot be null.
            return AccountData(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readDouble(),
                parcel.readInt() != 0,
                parcel.readDouble(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        /**
         * Gives a null-filled array of the requested size for Parcel's array reads.
         */
        override fun newArray(size: Int): Array<AccountData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField turns this into a plain static field on AccountData, which is where Android
         * looks for a creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<AccountData> = Creator()
    }
}
