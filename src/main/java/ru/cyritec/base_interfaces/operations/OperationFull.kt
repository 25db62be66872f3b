/*
 * Bundles an optional Operation with company and account identifiers so they can travel through an
 * Android Parcel, with CREATOR rebuilding instances through the parcel constructor.
 */
package ru.cyritec.base_interfaces.operations

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class OperationFull(
    val operation: Operation? = null,
    var companyId: String?,
    var accountId: String? = null
) : Parcelable {

    /**
     * Reads the fields in the exact order writeToParcel writes them: operation, companyId,
     * accountId. A mismatch would shift every later value.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(Operation::class.java.classLoader),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(operation, flags)
        parcel.writeString(companyId)
        parcel.writeString(accountId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<OperationFull> {
            override fun createFromParcel(parcel: Parcel): OperationFull {
                return OperationFull(parcel)
            }

            override fun newArray(size: Int): Array<OperationFull?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Identity uses only companyId and operation, so two instances that differ only in accountId
     * compare equal, consistent with hashCode.
     */
    override fun equals(other: Any?): Boolean {
        other ?: return false

        if (other !is OperationFull) return false

        return other.companyId == companyId &&
                operation == other.operation
    }

    override fun hashCode(): Int {
        return 31 * (operation?.hashCode() ?: 0) + (companyId?.hashCode() ?: 0)
    }


    /**
     * Returns null when operation or its status is null.
     */
    fun getStatusId(): Long? {
        return operation?.status?.id
    }

}
