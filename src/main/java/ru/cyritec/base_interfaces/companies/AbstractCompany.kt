package ru.cyritec.base_interfaces.companies

import android.os.Parcel
import android.os.Parcelable

/**
 * Subclasses must implement Parcelable fully; this base neither writes nor reads any fields.
 */
abstract class AbstractCompany() : Parcelable {

    // Subclasses restore their own state; the base class keeps nothing in the parcel.
    constructor(parcel: Parcel) : this()

    abstract fun getCompanyId(): Long

    abstract fun getShortName(): String

    abstract fun getTin(): String

    abstract fun isResident(): Boolean

    abstract fun getBoxId(): Long

    abstract fun getUserId(): Long

    abstract fun isGroupCompany(): Boolean

    abstract fun getRvc(): String

    abstract fun getRegisteredAddress(): String

    abstract fun isAuthorizedMobile(): Boolean

    abstract fun isDeviceBlocked(): Boolean

    abstract fun isMcbbServiceEnabled(): Boolean

    abstract fun isAllowActivate(): Boolean

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes nothing, so a subclass that does not override this loses all its state when
     * parcelled.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {}
}
