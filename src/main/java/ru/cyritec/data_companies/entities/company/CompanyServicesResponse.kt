/*
 * Carries an optional list of Service objects between Android components by implementing
 * Parcelable by hand. writeToParcel writes a presence marker, then the size, then each item.
 * CREATOR.createFromParcel reads these values back in exactly the same order, so both sides must
 * change together. A null list and an empty list stay distinct after a round trip.
 */
package ru.cyritec.data_companies.entities.company

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import java.util.ArrayList

import ru.cyritec.base_interfaces.services.Service

@Keep
data class CompanyServicesResponse(
    val serviceList: List<Service>?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CompanyServicesResponse> = object : Parcelable.Creator<CompanyServicesResponse> {
            override fun createFromParcel(parcel: Parcel) = CompanyServicesResponse(
                // A zero marker means the list was null; otherwise the size and the items follow
                if (parcel.readInt() == 0) {
                    null
                } else {
                    val size = parcel.readInt()
                    val list = ArrayList<Service?>(size)
                    repeat(size) {
                        // Items are rebuilt with this class's class loader, read one by one in the
                        // order they were written.
                        list.add(parcel.readParcelable<Service>(CompanyServicesResponse::class.java.classLoader))
                    }
                    @Suppress("UNCHECKED_CAST")
                    list as List<Service>
                }
            )

            override fun newArray(size: Int) = arrayOfNulls<CompanyServicesResponse?>(size)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (serviceList == null) {
            dest.writeInt(0)
        } else {
            // The reader only checks whether the marker is zero, so any nonzero value would also
            // mean a list follows.
            dest.writeInt(1)
            dest.writeInt(serviceList.size)
            serviceList.forEach { e ->
                dest.writeParcelable(e, flags)
            }
        }
    }

    override fun describeContents() = 0
}
