/*
 * Models a company record with its balances, derives a currency filter list from those balances,
 * and writes itself to and reads itself from an Android Parcel by hand. writeToParcel and
 * Creator.createFromParcel must handle the fields in the same order, so any field added, removed
 * or reordered must change both together. Each nullable field is preceded by an int flag that
 * marks whether a value follows. The companion CREATOR gives the Parcelable framework a Creator
 * instance.
 */
package ru.cyritec.base_interfaces.companies

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

import androidx.annotation.Keep

import ru.cyritec.base_interfaces.currency.CurrencyUtil
import ru.cyritec.base_interfaces.filters.BaseItemFiltersImpl

@Keep
data class CompaniesGroupResponse(
    val companyId: Long,
    val shortName: String,
    val tin: String,
    val rvc: String,
    val isGroupCompany: Boolean,
    val isAuthorizedMobile: Boolean,
    val isMcbbServiceEnabled: Boolean,
    val isDeviceBlocked: Boolean,
    val isAllowActivate: Boolean,
    val registeredAddress: String?,
    val isResident: Boolean,
    var constraints: Boolean?,
    var onSignature: Int?,
    val userId: Long,
    val boxId: Long,
    val balances: List<BalanceGroupResponse>? = emptyList()
): Parcelable {

    // Distinct currencies of the balances that have a numeric currency code
    val currency: List<BaseItemFiltersImpl>
        get() = if(balances != null) balances.map { it.currencyCode }.distinct().filter {
            // Only codes made of digits pass, because the next map converts the code with
            // toLong().
            TextUtils.isDigitsOnly(CurrencyUtil.getCode(it))
        }.map {
            BaseItemFiltersImpl(
                CurrencyUtil.getCode(it).toLong(),
                CurrencyUtil.getName(it)
            )
        } else emptyList()

    /**
     * Field order here is the wire format and must match the argument order in createFromParcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(companyId)
        out.writeString(shortName)
        out.writeString(tin)
        out.writeString(rvc)
        // Booleans are written as ints, 1 for true and 0 for false, and read back by comparing
        // with 0.
        out.writeInt(if(isGroupCompany) 1 else 0)
        out.writeInt(if(isAuthorizedMobile) 1 else 0)
        out.writeInt(if(isMcbbServiceEnabled) 1 else 0)
        out.writeInt(if(isDeviceBlocked) 1 else 0)
        out.writeInt(if(isAllowActivate) 1 else 0)
        out.writeString(registeredAddress)
        out.writeInt(if(isResident) 1 else 0)
        // A nullable value writes flag 1 and then the value, or a lone 0 when null; constraints =
        // false writes 1, 0, while null writes 0.
        constraints?.also {
            out.writeInt(1)
            out.writeInt(if(it) 1 else 0)
        } ?: out.writeInt(0)
        onSignature?.also {
            out.writeInt(1)
            out.writeInt(it)
        } ?: out.writeInt(0)
        out.writeLong(userId)
        out.writeLong(boxId)
        // A non-null list writes flag 1, its size and then each item's own parcel form, so two
        // balances write 1, 2, item, item.
        balances?.let {
            out.writeInt(1)
            out.writeInt(it.size)
            it.forEach { item -> item.writeToParcel(out, flags) }
        } ?: out.writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<CompaniesGroupResponse> {
        override fun createFromParcel(parcel: Parcel): CompaniesGroupResponse {
            // Reads follow the writer's order, and the !! on the first three strings fails if a
            // null was written there.
            return CompaniesGroupResponse(
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readInt() != 0,
                if(parcel.readInt() == 0) null else parcel.readInt() != 0,
                if(parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readLong(),
                parcel.readLong(),
                if(parcel.readInt() == 0) null else {
                    val size = parcel.readInt()
                    // The list is created with the written size as its capacity and filled by
                    // reading that many items through BalanceGroupResponse.CREATOR.
                    ArrayList<BalanceGroupResponse>(size).also {
                        repeat(size) { _ -> it.add(BalanceGroupResponse.CREATOR.createFromParcel(parcel)) }
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<CompaniesGroupResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CompaniesGroupResponse> = Creator()
    }
}
