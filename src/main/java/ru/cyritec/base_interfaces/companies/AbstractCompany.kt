/*
 * Declares the fields every concrete company must supply and makes it Parcelable, but the base
 * class writes nothing to a parcel and reads nothing back, so each subclass owns its whole parcel
 * layout.
 */
package ru.cyritec.base_interfaces.companies

import android.os.Parcel
import android.os.Parcelable

abstract class AbstractCompany() : Parcelable {

    // Subclasses restore their own state; the base class keeps nothing in the parcel.
    constructor(parcel: Parcel) : this()

    abstract val companyId: Long

    abstract val shortName: String

    abstract val tin: String?

    abstract val isResident: Boolean

    abstract val boxId: Long

    abstract val userId: Long

    abstract val isGroupCompany: Boolean

    abstract val rvc: String?

    abstract val registeredAddress: String?

    abstract val isAuthorizedMobile: Boolean

    abstract val isDeviceBlocked: Boolean

    abstract val isMcbbServiceEnabled: Boolean

    abstract val isAllowActivate: Boolean

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes nothing, matching the empty read in the parcel constructor; a subclass that overrides
     * this must write in the same order it reads.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {}
}
