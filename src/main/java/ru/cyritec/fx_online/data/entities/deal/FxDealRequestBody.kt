/*
 * Describes a currency exchange order with payer and payee accounts, amounts and rate, and makes
 * it parcelable along with optional linked documents. writeToParcel writes the fields in
 * declaration order, and the CREATOR reads them back in exactly that order through the positional
 * constructor, so both must change together. Each linked document is delegated to LinkDocument,
 * which in turn delegates to DocumentInfo.
 */
package ru.cyritec.fx_online.data.entities.deal

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import java.util.Locale
import java.util.UUID

@Keep
/**
 * Модель для отправки фх поручения
 */
class FxDealRequestBody(
    val orderId: String = UUID.randomUUID().toString().lowercase(Locale.getDefault()),

    val sourceSystem: Int = 53,

    val currencyPair: String,

    val side: Int,

    val payerAccountNumber: String,

    val payerBic: String?,

    val payeeAccountNumber: String,

    val payeeBic: String?,

    val sumDt: String,

    val sumKt: String,

    val sum: String,

    val exchangeRate: Double,

    val linkDocument: List<LinkDocument>? = null
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(orderId)
        parcel.writeInt(sourceSystem)
        parcel.writeString(currencyPair)
        parcel.writeInt(side)
        parcel.writeString(payerAccountNumber)
        // The bank codes may be null. They are read back without a non-null assertion, unlike the
        // other strings.
        parcel.writeString(payerBic)
        parcel.writeString(payeeAccountNumber)
        parcel.writeString(payeeBic)
        parcel.writeString(sumDt)
        parcel.writeString(sumKt)
        parcel.writeString(sum)
        parcel.writeDouble(exchangeRate)
        // Presence flag, then size and items
        val linkDocument = this.linkDocument
        // A leading 0 marks a null list and 1 a present one. An empty list is therefore written as
        // 1 then size 0, and it comes back as empty rather than null.
        if (linkDocument == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(linkDocument.size)
            for (document in linkDocument) {
                document.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FxDealRequestBody> {
        override fun createFromParcel(parcel: Parcel): FxDealRequestBody {
            return FxDealRequestBody(
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readDouble(),
                if (parcel.readInt() == 0) {
                    null
                } else {
                    // For example, two links are written as 1, then 2, then five ints per link.
                    // Here size is 2, and LinkDocument's creator runs twice in sequence.
                    val size = parcel.readInt()
                    val list = ArrayList<LinkDocument>(size)
                    repeat(size) { list.add(LinkDocument.CREATOR.createFromParcel(parcel)) }
                    list
                }
            )
        }

        override fun newArray(size: Int): Array<FxDealRequestBody?> {
            return arrayOfNulls(size)
        }
    }
}
