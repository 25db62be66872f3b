/*
 * Holds a linked-document sharing request: document type name, number, value date and a
 * request-system code with a fixed default. The secondary constructor takes the number and date
 * from an Operation. The class moves through Android parcels field by field. writeToParcel and
 * createFromParcel must keep the same field order.
 */
package ru.cyritec.print_form.entities

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import ru.cyritec.base_interfaces.operations.Operation

@Keep
data class LinkedDocSharingTextRequest(
    val documentTypeName: String?,
    val number: String?,
    val valueDate: String?,
    val requestSystem: String = "53"
): Parcelable {
    /**
     * If operation or its number is null, the call on a nullable value returns the text "null"
     * rather than a null reference. valueDate simply becomes null.
     */
    constructor(operation: Operation?, documentTypeName: String?) : this(
        documentTypeName = documentTypeName,
        number = operation?.number.toString(),
        valueDate = operation?.createDate,
    )

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(documentTypeName)
        out.writeString(number)
        out.writeString(valueDate)
        out.writeString(requestSystem)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LinkedDocSharingTextRequest> {

        override fun createFromParcel(parcel: Parcel): LinkedDocSharingTextRequest {
            // writeToParcel writes requestSystem from a non-null property, so the !! holds for
            // parcels produced by that writer.
            return LinkedDocSharingTextRequest(
                documentTypeName = parcel.readString(),
                number = parcel.readString(),
                valueDate = parcel.readString(),
                requestSystem = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<LinkedDocSharingTextRequest?> {
            return arrayOfNulls(size)
        }
    }
}
