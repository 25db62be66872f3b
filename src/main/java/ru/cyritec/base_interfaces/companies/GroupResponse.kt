/*
 * Holds companies split into groups plus ungrouped companies, writes them to a Parcel as
 * count-prefixed lists, and flattens both into ClientInfoRequestUser entries for info requests.
 */
package ru.cyritec.base_interfaces.companies

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class GroupResponse(
    val groupCompanies: List<CompanyGroupResponse>,
    val companies: List<CompaniesGroupResponse> = emptyList()
): Parcelable {
    /**
     * Grouped companies come first in group order, then ungrouped ones; duplicates are kept, so
     * two groups of 3 and 1 plus 2 ungrouped companies give 6 entries.
     */
    fun getListForInfo(): List<ClientInfoRequestUser> {
        val list = ArrayList<ClientInfoRequestUser>()
        groupCompanies.forEach {
            list.addAll(it.companies.map { comp ->
                ClientInfoRequestUser(comp.companyId, comp.userId, comp.boxId)
            })
        }
        list.addAll(companies.map {
            ClientInfoRequestUser(it.companyId, it.userId, it.boxId)
        })
        return list
    }

    override fun describeContents(): Int = 0

    // Each list is written as its size followed by the elements, without per-item null markers
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(groupCompanies.size)
        groupCompanies.forEach { it.writeToParcel(out, flags) }
        out.writeInt(companies.size)
        companies.forEach { it.writeToParcel(out, flags) }
    }

    companion object CREATOR : Parcelable.Creator<GroupResponse> {
        override fun createFromParcel(parcel: Parcel): GroupResponse {
            // Each count must be read before its elements; a negative count makes the ArrayList
            // constructor throw.
            val groupCount = parcel.readInt()
            val groupCompanies = ArrayList<CompanyGroupResponse>(groupCount)
            repeat(groupCount) {
                // Each element read must consume exactly what its writeToParcel wrote, or the
                // companies count that follows is misread.
                groupCompanies.add(CompanyGroupResponse.CREATOR.createFromParcel(parcel))
            }
            val companiesCount = parcel.readInt()
            val companies = ArrayList<CompaniesGroupResponse>(companiesCount)
            repeat(companiesCount) {
                companies.add(CompaniesGroupResponse.CREATOR.createFromParcel(parcel))
            }
            return GroupResponse(groupCompanies, companies)
        }

        override fun newArray(size: Int): Array<GroupResponse?> = arrayOfNulls(size)
    }
}
