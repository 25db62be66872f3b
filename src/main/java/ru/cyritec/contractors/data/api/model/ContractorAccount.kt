/*
 * Holds one contractor bank account as a Parcelable, built either directly or field by field from
 * the presentation model's ContractorAccount. writeToParcel and CREATOR write and read the five
 * strings in declaration order (number, bankName, bic, currencyCode, corrAccount), so a change to
 * the fields must be made on both sides.
 */
package ru.cyritec.contractors.data.api.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import ru.cyritec.contractors.model.ContractorPropertyModel

/** An account of a contractor as the bank sends and stores it. */
@Keep
data class ContractorAccount(
    val number: String?,
    val bankName: String,
    val bic: String,
    val currencyCode: String,
    val corrAccount: String?
) : Parcelable {

    constructor(account: ContractorPropertyModel.ContractorAccount) : this(
        number = account.number,
        bankName = account.bankName,
        bic = account.bic,
        currencyCode = account.currencyCode,
        corrAccount = account.corrAccount
    )

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(number)
        writeString(bankName)
        writeString(bic)
        writeString(currencyCode)
        writeString(corrAccount)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ContractorAccount> {
            override fun createFromParcel(parcel: Parcel) = with(parcel) {
                // number and corrAccount keep a null value. bankName, bic and currencyCode come
                // back as empty strings when the parcel held null, which matches their non-null
                // types.
                ContractorAccount(readString(), readString().orEmpty(), readString().orEmpty(), readString().orEmpty(), readString())
            }
            override fun newArray(size: Int): Array<ContractorAccount?> = arrayOfNulls(size)
        }
    }
}
