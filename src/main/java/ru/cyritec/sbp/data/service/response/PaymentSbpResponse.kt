/*
 * Carries a payment document's identifiers together with its validation errors, and can travel as
 * a Parcelable or a Serializable. writeToParcel and Creator.createFromParcel must stay in step:
 * both use the order documentId, documentType, sourceType, documentVersion, error count, then each
 * error.
 */
package ru.cyritec.sbp.data.service.response

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import java.io.Serializable

import ru.cyritec.base_interfaces.payment.ValidationError

@Keep
data class PaymentSbpResponse(
    val documentId: Long,
    val documentType: Int,
    val sourceType: Int,
    val documentVersion: Int,
    val arrayData: List<ValidationError>
) : Parcelable, Serializable {

    /**
     * A parcel carries no field names, so any field added here must be read back at the same
     * position in createFromParcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeLong(documentId)
            writeInt(documentType)
            writeInt(sourceType)
            writeInt(documentVersion)
            // Size first, then every validation error as a serializable
            writeInt(arrayData.size)
            for (error in arrayData) {
                writeSerializable(error)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<PaymentSbpResponse> {
        @Suppress("deprecation")
        override fun createFromParcel(parcel: Parcel): PaymentSbpResponse {
            with(parcel) {
                return PaymentSbpResponse(
                    readLong(),
                    readInt(),
                    readInt(),
                    readInt(),
                    MutableList(readInt()) {
                        // The count read just before this sizes the list, and each entry is cast
                        // back, so every element must have been written as a ValidationError.
                        readSerializable() as ValidationError
                    }
                )
            }
        }

        override fun newArray(size: Int): Array<PaymentSbpResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaymentSbpResponse> = Creator()
    }

}
