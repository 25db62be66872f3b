package ru.cyritec.base_interfaces.companies

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * One group of companies with the group's summary balances. idRoot, the id of the group
 * company, is set after loading.
 */
@Keep
data class CompanyGroupResponse(
    val companies: List<CompaniesGroupResponse> = emptyList(),
    val summaryBalances: List<BalanceGroupResponse> = emptyList(),
    var idRoot: Long? = null
) : Parcelable {

    // Each list is written as its size followed by its items; idRoot as a presence flag and value.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(companies.size)
        companies.forEach { it.writeToParcel(out, flags) }
        out.writeInt(summaryBalances.size)
        summaryBalances.forEach { it.writeToParcel(out, flags) }
        idRoot?.also {
            out.writeInt(1)
            out.writeLong(it)
        } ?: out.writeInt(0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<CompanyGroupResponse> {
        override fun createFromParcel(parcel: Parcel): CompanyGroupResponse {
            val companies = List(parcel.readInt()) { CompaniesGroupResponse.CREATOR.createFromParcel(parcel) }
            val balances = List(parcel.readInt()) { BalanceGroupResponse.CREATOR.createFromParcel(parcel) }
            val idRoot = if (parcel.readInt() == 0) null else parcel.readLong()
            return CompanyGroupResponse(companies, balances, idRoot)
        }

        override fun newArray(size: Int): Array<CompanyGroupResponse?> = arrayOfNulls(size)
    }
}
