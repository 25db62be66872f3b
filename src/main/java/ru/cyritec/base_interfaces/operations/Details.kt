/*
 * Carries a record of operation fields (amounts, currency, tax codes, parties and flags) as a
 * Parcelable so it can be passed through Android Parcels. writeToParcel writes the fields in one
 * fixed sequence, and Creator.createFromParcel reads them back in exactly that sequence, so the
 * two must change together. Nullable numbers, booleans and nested objects are written after a
 * presence flag, while nullable strings rely on Parcel's own null handling. The secondary
 * constructor builds a record that holds only the comment text.
 */
package ru.cyritec.base_interfaces.operations

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class Details(
    val priority: Int?,
    val amount: String?,
    var currency: String?,
    val ndsAmount: String?,
    val ndsRate: Int?,
    val comment: String,
    val expectDate: String?,
    val currencyControl: CurrentControl?,
    val type: Int?,
    val uipCode: String?,
    val codeIncomeType: Int?,
    val isUrgent: Boolean?,
    val isResident: Boolean?,
    val declarant: String?,
    val number: String?,
    val date: String?,
    val status: String?,
    val uin: String?,
    val kbk: String?,
    val oktmo: String?,
    val reason: String?,
    val period: String?,
    val customCode: String?,
    val beneficiary: Beneficiary?,
    val beneficiaryPrivate: BeneficiaryPrivate?,
    val confident: Confident?,
    val isCurrencyOvervalue: Boolean?,
    val isSwift: Boolean = false,
    val confidant: Confidant?,
    val otherPerson: OtherPerson?,
    val sourceSystem: Int?
): Parcelable {
    /**
     * Puts purpose into comment (the sixth argument), sets isSwift to false and leaves the other
     * 29 properties null.
     */
    constructor(
        purpose: String
    ) : this(
        null, null, null, null, null, purpose, null, null, null, null, null, null, null,
        null, null, null, null, null, null, null, null, null, null, null, null, null, null, false, null, null, null
    )

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        // Each nullable Int is written as a presence flag and then the value: priority 5 becomes
        // 1, 5, and null becomes a single 0, which the reader turns back into null without reading
        // a value.
        if (priority == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(priority)
        }
        // No flag is needed here because writeString records a null string itself.
        writeString(amount)
        writeString(currency)
        writeString(ndsAmount)
        if (ndsRate == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(ndsRate)
        }
        // comment is non-null, and the reader relies on this when it applies !! to the string it
        // reads back.
        writeString(comment)
        writeString(expectDate)
        if (currencyControl == null) {
            writeInt(0)
        } else {
            writeInt(1)
            // The nested object's data is written inline right after the flag, so its layout must
            // match what CurrentControl.CREATOR reads.
            currencyControl.writeToParcel(out, flags)
        }
        if (type == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(type)
        }
        writeString(uipCode)
        if (codeIncomeType == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(codeIncomeType)
        }
        if (isUrgent == null) {
            writeInt(0)
        } else {
            writeInt(1)
            // A nullable Boolean takes two ints: false becomes 1, 0, true becomes 1, 1, and null
            // becomes a single 0.
            writeInt(if (isUrgent) 1 else 0)
        }
        if (isResident == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(if (isResident) 1 else 0)
        }
        writeString(declarant)
        writeString(number)
        writeString(date)
        writeString(status)
        writeString(uin)
        writeString(kbk)
        writeString(oktmo)
        writeString(reason)
        writeString(period)
        writeString(customCode)
        if (beneficiary == null) {
            writeInt(0)
        } else {
            writeInt(1)
            beneficiary.writeToParcel(out, flags)
        }
        if (beneficiaryPrivate == null) {
            writeInt(0)
        } else {
            writeInt(1)
            beneficiaryPrivate.writeToParcel(out, flags)
        }
        if (confident == null) {
            writeInt(0)
        } else {
            writeInt(1)
            confident.writeToParcel(out, flags)
        }
        if (isCurrencyOvervalue == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(if (isCurrencyOvervalue) 1 else 0)
        }
        // isSwift is non-null, so it is a single int with no presence flag.
        writeInt(if (isSwift) 1 else 0)
        if (confidant == null) {
            writeInt(0)
        } else {
            writeInt(1)
            confidant.writeToParcel(out, flags)
        }
        if (otherPerson == null) {
            writeInt(0)
        } else {
            writeInt(1)
            otherPerson.writeToParcel(out, flags)
        }
        if (sourceSystem == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(sourceSystem)
        }
    }

    /**
     * Zero means the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<Details> {
        override fun createFromParcel(parcel: Parcel): Details = with(parcel) {
             // Kotlin evaluates constructor arguments from left to right, so each read* call
             // consumes the parcel in the order writeToParcel wrote it.
             Details(
                if (readInt() == 0) null else readInt(),
                readString(),
                readString(),
                readString(),
                if (readInt() == 0) null else readInt(),
                readString()!!,
                readString(),
                if (readInt() == 0) null else CurrentControl.CREATOR.createFromParcel(parcel),
                if (readInt() == 0) null else readInt(),
                readString(),
                if (readInt() == 0) null else readInt(),
                if (readInt() == 0) null else readInt() != 0,
                if (readInt() == 0) null else readInt() != 0,
                readString(),
                readString(),
                readString(),
                readString(),
                readString(),
                readString(),
                readString(),
                readString(),
                readString(),
                readString(),
                if (readInt() == 0) null else Beneficiary.CREATOR.createFromParcel(parcel),
                if (readInt() == 0) null else BeneficiaryPrivate.CREATOR.createFromParcel(parcel),
                if (readInt() == 0) null else Confident.CREATOR.createFromParcel(parcel),
                if (readInt() == 0) null else readInt() != 0,
                 readInt() != 0,
                 if (readInt() == 0) null else Confidant.CREATOR.createFromParcel(parcel),
                 if (readInt() == 0) null else OtherPerson.CREATOR.createFromParcel(parcel),
                 if (readInt() == 0) null else readInt(),
            )
        }

        /**
         * Returns an array filled with nulls, which the framework fills in when it unparcels
         * arrays of this type.
         */
        override fun newArray(size: Int): Array<Details?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Details> = Creator()
    }
}
