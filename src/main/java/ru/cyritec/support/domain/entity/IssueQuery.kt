/*
 * A paged issue search request: page index, search text, filters and page size, defaulting to page
 * 0 and 45 items. It is parcelled as int, string, nested parcelable, int, and CREATOR reads it in
 * that order.
 */
package ru.cyritec.support.domain.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import java.io.Serializable
import ru.cyritec.filters.data.IssueFilters

@Keep
data class IssueQuery(
    val page: Int = 0,
    val search: String = "",
    val filters: IssueFilters = IssueFilters(),
    val pageSize: Int = 45,
) : Parcelable, Serializable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IssueQuery> = object : Parcelable.Creator<IssueQuery> {
            override fun createFromParcel(source: Parcel): IssueQuery {
                return IssueQuery(
                    source.readInt(),
                    source.readString()!!,
                    source.readParcelable(IssueQuery::class.java.classLoader)!!,
                    source.readInt()
                )
            }

            override fun newArray(size: Int): Array<out IssueQuery?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeInt(page)
            writeString(search)
            // The incoming flags are passed on, so the nested filters are written in the same
            // write context.
            writeParcelable(filters, flags)
            writeInt(pageSize)
        }
    }
}
