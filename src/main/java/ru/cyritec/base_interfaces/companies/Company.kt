/*
 * Holds one company's flags, identifiers, accounts and currency filters, and sends them through an
 * Android Parcel. writeToParcel writes the fields in a fixed order and CREATOR.createFromParcel
 * reads them back in that same order, so the two must always change together. isActive and
 * isActiveGroup work out a status from the boolean flags alone.
 */
package ru.cyritec.base_interfaces.companies

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import ru.cyritec.base_interfaces.accounts.Account
import ru.cyritec.base_interfaces.currency.CurrencyUtil
import ru.cyritec.base_interfaces.filters.BaseItemFiltersImpl

@Keep
data class Company(
    override val isGroupCompany: Boolean,
    override val isAuthorizedMobile: Boolean,
    override val isMcbbServiceEnabled: Boolean,
    override val registeredAddress: String?,
    override val isDeviceBlocked: Boolean,
    override val isAllowActivate: Boolean,
    override val isResident: Boolean,
    override val shortName: String,
    override val tin: String? = null,
    override val rvc: String? = null,
    override val companyId: Long,
    override val userId: Long,
    override val boxId: Long,
    var type: Int? = 0,
    var currencies: List<BaseItemFiltersImpl> = emptyList(),
    var accounts: List<Account> = emptyList()
) : AbstractCompany() {

    /**
     * The copy gets its own list objects through toList, but the Account and filter items inside
     * them are the same instances as in the original.
     */
    fun clone(): Company {
        return Company(
            isGroupCompany = isGroupCompany,
            isAuthorizedMobile = isAuthorizedMobile,
            isResident = isResident,
            isMcbbServiceEnabled = isMcbbServiceEnabled,
            registeredAddress = registeredAddress,
            isDeviceBlocked = isDeviceBlocked,
            isAllowActivate = isAllowActivate,
            shortName = shortName,
            tin = tin,
            rvc = rvc,
            companyId = companyId,
            userId = userId,
            boxId = boxId,
            type = type,
            currencies = currencies.toList(),
            accounts = accounts.toList()
        )
    }

    // One filter item per distinct currency of the company's accounts
    fun getCurrency(): List<BaseItemFiltersImpl> {
        // distinct compares the currency values themselves. For example, accounts in currencies A,
        // A and B give two filter items, with codes converted to Long.
        return accounts.map { it.currency }.distinct().map {
            BaseItemFiltersImpl(
                CurrencyUtil.getCode(it).toLong(),
                CurrencyUtil.getName(it)
            )
        }
    }

    /**
     * All four conditions must hold, and isAllowActivate must be false. A company that is
     * authorized, unblocked and enabled but has isAllowActivate true is not active.
     */
    fun isActive(): Boolean {
        return isAuthorizedMobile && !isDeviceBlocked &&
                isMcbbServiceEnabled && !isAllowActivate
    }

    fun isActiveGroup(): Boolean {
        return isActive() && isGroupCompany
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Booleans are written as 1 or 0, and the reader treats any nonzero int as true.
        out.writeInt(if (isGroupCompany) 1 else 0)
        out.writeInt(if (isAuthorizedMobile) 1 else 0)
        out.writeInt(if (isMcbbServiceEnabled) 1 else 0)
        // writeString accepts null, so the nullable strings round-trip. shortName is read back
        // with !!, so a null written there would throw on read.
        out.writeString(registeredAddress)
        out.writeInt(if (isDeviceBlocked) 1 else 0)
        out.writeInt(if (isAllowActivate) 1 else 0)
        out.writeInt(if (isResident) 1 else 0)
        out.writeString(shortName)
        out.writeString(tin)
        out.writeString(rvc)
        out.writeLong(companyId)
        out.writeLong(userId)
        out.writeLong(boxId)
        // Nullable type: presence flag followed by the value
        val type = type
        // Copying into a local val lets the var smart-cast to Int for writeInt.
        if (type == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(type)
        }
        // Each list is written as its size followed by its elements. The reader builds List(size)
        // and calls each CREATOR once per element, so every element must read exactly what it
        // wrote.
        out.writeInt(currencies.size)
        for (currency in currencies) {
            currency.writeToParcel(out, flags)
        }
        out.writeInt(accounts.size)
        for (account in accounts) {
            account.writeToParcel(out, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<Company> {
        /**
         * Kotlin evaluates named arguments in the order they are written, so this argument order
         * is the read order and must match writeToParcel.
         */
        override fun createFromParcel(parcel: Parcel) = Company(
            isGroupCompany = parcel.readInt() != 0,
            isAuthorizedMobile = parcel.readInt() != 0,
            isMcbbServiceEnabled = parcel.readInt() != 0,
            registeredAddress = parcel.readString(),
            isDeviceBlocked = parcel.readInt() != 0,
            isAllowActivate = parcel.readInt() != 0,
            isResident = parcel.readInt() != 0,
            shortName = parcel.readString()!!,
            tin = parcel.readString(),
            rvc = parcel.readString(),
            companyId = parcel.readLong(),
            userId = parcel.readLong(),
            boxId = parcel.readLong(),
            type = if (parcel.readInt() == 0) null else parcel.readInt(),
            currencies = List(parcel.readInt()) { BaseItemFiltersImpl.CREATOR.createFromParcel(parcel) },
            accounts = List(parcel.readInt()) { Account.CREATOR.createFromParcel(parcel) }
        )

        override fun newArray(size: Int) = arrayOfNulls<Company>(size)
    }

}
