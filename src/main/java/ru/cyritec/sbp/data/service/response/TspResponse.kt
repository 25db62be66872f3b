/*
 * Describes a retailer and its QR type; only the nested QrType is Parcelable, writing its name and
 * then its code.
 */
package ru.cyritec.sbp.data.service.response

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class TspResponse(
    val companyId: Long,
    val retailerId: Long,
    val retailerName: String,
    val retailerQrType: QrType,
    val retailerAccount: String,
    val retailerRVC: String
) {

    @Keep
    data class QrType(
        val qrTypeName: String,
        val qrTypeCode: Int
    ) : Parcelable {

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.apply {
                writeString(qrTypeName)
                writeInt(qrTypeCode)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        class Creator : Parcelable.Creator<QrType> {
            override fun createFromParcel(parcel: Parcel): QrType {
                // Reads the name before the code, in the same order as writeToParcel; the !!
                // throws if the parcel holds a null string where the name should be.
                return QrType(parcel.readString()!!, parcel.readInt())
            }

            override fun newArray(size: Int): Array<QrType?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<QrType> = Creator()
        }
    }

}
