/*
 * Describes a payment document in short form: its ids, type, version, source, signing type and
 * optional linked payment results. It is carried across Android parcels. Each nullable field is
 * written as a presence flag, 0 for absent and 1 for present, followed by the value only when
 * present. createFromParcel reads the same sequence back, so adding or reordering a field means
 * changing both methods together.
 */
package ru.cyritec.print_form.entities

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import ru.cyritec.base_interfaces.payment.PaymentResult

@Keep
data class PaymentShortResult(

    val id: Long? = null,
    var documentId: Long,
    val documentType: Int,
    val documentVersion: Int,
    val sourceType: Int,
    var signObjectType: Int? = 1,
    val documentTypeName: String? = null,
    val linkedDocuments: List<PaymentResult>? = null,
    var objectId: Long? = null,
    var parentId: Long? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        val id = id
        // Example: id = 42 writes 1 and then 42, while id = null writes only 0.
        if (id == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(id)
        }
        out.writeLong(documentId)
        out.writeInt(documentType)
        out.writeInt(documentVersion)
        out.writeInt(sourceType)
        // Because signObjectType is a var, it is copied to a local so the null check can
        // smart-cast it. A null written here reads back as null, not as the constructor default of
        // 1.
        val signObjectType = signObjectType
        if (signObjectType == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(signObjectType)
        }
        out.writeString(documentTypeName)
        val list = linkedDocuments
        if (list == null) {
            out.writeInt(0)
        } else {
            // presence marker, then element count, then the elements
            out.writeInt(1)
            out.writeInt(list.size)
            val iterator = list.iterator()
            while (iterator.hasNext()) {
                // writeParcelable records each element's class name, so the reader can recreate
                // the element with a class loader.
                out.writeParcelable(iterator.next(), flags)
            }
        }

        val objectId = objectId
        if (objectId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(objectId)
        }

        val parentId = parentId
        if (parentId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(parentId)
        }
    }

    companion object CREATOR : Parcelable.Creator<PaymentShortResult> {
        /**
         * This suppression covers the unchecked list cast in the linkedDocuments branch below.
         */
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): PaymentShortResult {
            // Kotlin evaluates these named arguments in the order they are written. Each readInt()
            // == 0 check consumes one presence flag, so the sequence must match writeToParcel
            // field for field.
            return PaymentShortResult(
                id = if (parcel.readInt() == 0) null else parcel.readLong(),
                documentId = parcel.readLong(),
                documentType = parcel.readInt(),
                documentVersion = parcel.readInt(),
                sourceType = parcel.readInt(),
                signObjectType = if (parcel.readInt() == 0) null else parcel.readInt(),
                documentTypeName = parcel.readString(),
                linkedDocuments = if (parcel.readInt() == 0) null else {
                    val size = parcel.readInt()
                    // The list is sized from the stored count. Its elements are nullable because
                    // readParcelable returns a nullable result.
                    val array = ArrayList<PaymentResult?>(size)
                    for (i in 0 until size) {
                        array.add(parcel.readParcelable<PaymentResult>(PaymentShortResult::class.java.classLoader))
                    }
                    // This cast changes only the static element type; no element is checked at
                    // runtime.
                    array as ArrayList<PaymentResult>
                },
                objectId = if (parcel.readInt() == 0) null else parcel.readLong(),
                parentId = if (parcel.readInt() == 0) null else parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<PaymentShortResult?> {
            return arrayOfNulls(size)
        }
    }
}
