/*
 * Wraps an optional list of demands with optional service phones and parcels both by hand. The
 * list is written as a presence flag, then a count, then each Demand inline through its own
 * writeToParcel. The phones go through writeParcelable, which records their class, so reading them
 * needs a class loader. Read and write must keep the same order.
 */
package ru.cyritec.paycontrol_extensions.data.entities.demands

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import ru.cyritec.base_interfaces.services.ServicePhones

@Keep
data class KeysDemandsResponse(
    val demands: List<Demand>?,
    val servicePhones: ServicePhones?
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<KeysDemandsResponse> = Creator()
    }

    class Creator : Parcelable.Creator<KeysDemandsResponse> {
        override fun createFromParcel(parcel: Parcel): KeysDemandsResponse {
            val list: ArrayList<Demand>?
            // A leading 0 marks a missing list, otherwise the size and the items follow
            if (parcel.readInt() == 0) {
                list = null
            } else {
                // Two demands give 1, 2, then the first demand's fields, then the second's. An
                // empty list gives 1, 0 and comes back as an empty list, not null.
                val size = parcel.readInt()
                list = ArrayList(size)
                for (i in 0 until size) {
                    list.add(Demand.CREATOR.createFromParcel(parcel))
                }
            }
            // This class's loader lets the ServicePhones class be resolved, and a null written by
            // writeParcelable reads back as null.
            val phones = parcel.readParcelable<ServicePhones>(KeysDemandsResponse::class.java.classLoader)
            return KeysDemandsResponse(list, phones)
        }

        override fun newArray(size: Int): Array<KeysDemandsResponse?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            demands?.let {
                writeInt(1)
                writeInt(it.size)
                for (demand in it) {
                    demand.writeToParcel(this, flags)
                }
            } ?: writeInt(0)
            writeParcelable(servicePhones, flags)
        }
    }

    override fun describeContents() : Int = 0
}
