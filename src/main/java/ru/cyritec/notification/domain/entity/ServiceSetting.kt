/*
 * A notification setting that writes itself to a Parcel by hand. writeToParcel and
 * createFromParcel must use the same field order: id, name, then the nullable enable flag.
 */
package ru.cyritec.notification.domain.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class ServiceSetting(override val id: String = "",
                          override val name: String = "",
                          override val isEnable: Boolean? = null)
    : NotificationSetting(id, name, isEnable), Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(name)
        // Nullable flag: presence marker first, then the value
        if (isEnable == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (isEnable) 1 else 0)
        }
    }

    /**
     * Named CREATOR so that Android can find this object as the Parcelable creator.
     */
    companion object CREATOR : Parcelable.Creator<ServiceSetting> {
        override fun createFromParcel(parcel: Parcel): ServiceSetting {
            // Both strings are read with !!, so a parcel holding a null string throws here. A
            // presence int of 0 gives null; otherwise the next int gives true if it is non-zero.
            return ServiceSetting(
                parcel.readString()!!,
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<ServiceSetting?> {
            return arrayOfNulls(size)
        }
    }
}
