/*
 * Holds operation filter choices: a text query, tspId and companyId, item lists for companies,
 * tsps and statuses, an amount range, two operation-kind flags and a period. getCountFilters and
 * isDefaultPeriod work out how many filters are active, and getSumFrom and getSumTo treat 0.0 as
 * no bound. toString builds a text form through StringBuilder helpers. writeToParcel and
 * Creator.createFromParcel move the object through an Android Parcel, so both must use the same
 * field order.
 */
package ru.cyritec.filters.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import ru.cyritec.filters.R
import java.util.Calendar

@Keep
open class QrOperationFilters(
    var query: String? = null,
    var tspId: String? = null,
    var companyId: String? = null,
    var companies: List<ItemFilterBase>? = null,
    var tsps: List<ItemFilterBase>? = null,
    var summFrom: Double? = null,
    var summTo: Double? = null,
    var statuses: List<ItemFilterBase>? = null,
    var operationPayment: Boolean = true,
    var operationReturn: Boolean = true,
    var period: Period? = Calendar.getInstance().apply {
        /**
         * Adding zero days keeps the current instant, so each instance created without a period
         * argument gets one built from the time it was constructed.
         */
        add(Calendar.DATE, 0)
    }.timeInMillis.let {
        Period(2L, R.string.today, it, isMutable = true)
    }
) : Parcelable {

    // The payment and return flags count as one filter together, and the two amount bounds as one;
    // for example summFrom 0.0, summTo 500.0, operationPayment false and a period whose id is 2L
    // give 2.
    fun getCountFilters(): Int {
        var size = 0
        if (!operationPayment || !operationReturn)
            size++
        if (!(summFrom == null || summFrom == 0.0)
            || !(summTo == null || summTo == 0.0))
            size++
        if (statuses != null && statuses!!.isNotEmpty())
            size++
        if (period != null && !isDefaultPeriod())
            size++
        return size
    }

    // Returns false for a null period, which is why getCountFilters checks for null itself before
    // calling it.
    fun isDefaultPeriod(): Boolean {
        return period != null && period!!.id == 2L
    }

    // Maps 0.0 to null, matching getCountFilters, where a zero bound is not an active filter.
    fun getSumFrom(): Double? {
        return if (summFrom == 0.0) null else summFrom
    }

    fun getSumTo(): Double? {
        return if (summTo == 0.0) null else summTo
    }

    // query, tspId and companyId are left out of the text; statuses goes through addItems rather
    // than addItem.
    override fun toString(): String {
        val stringBuilder = StringBuilder()

        stringBuilder.addItem("tsps", tsps)

        stringBuilder.addItem("companies", companies)

        stringBuilder.addItem("summFrom", summFrom)

        stringBuilder.addItem("summTo", summTo)

        stringBuilder.addItem("period", period?.toFiltеr())

        stringBuilder.addItems("statuses", statuses)

        stringBuilder.addItem("operationPayment", operationPayment)

        stringBuilder.addItem("operationReturn", operationReturn)

        return stringBuilder.toString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(query)
        parcel.writeString(tspId)
        parcel.writeString(companyId)
        // Lists are written as a presence flag, then the size, then each item
        val companies = this.companies
        if (companies == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(companies.size)
            for (item in companies) {
                item.writeToParcel(parcel, flags)
            }
        }
        val tsps = this.tsps
        if (tsps == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(tsps.size)
            for (item in tsps) {
                item.writeToParcel(parcel, flags)
            }
        }
        // Nullable doubles use the same presence flag as the lists: a lone 0 for null, or 1
        // followed by the value, so 0.0 and null stay distinct after a round trip.
        if (summFrom == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(summFrom!!)
        }
        if (summTo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(summTo!!)
        }
        val statuses = this.statuses
        if (statuses == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(statuses.size)
            for (item in statuses) {
                item.writeToParcel(parcel, flags)
            }
        }
        parcel.writeInt(if (operationPayment) 1 else 0)
        parcel.writeInt(if (operationReturn) 1 else 0)
        // period is written last, after the two flags, so createFromParcel must read it last as
        // well.
        if (period == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            period!!.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<QrOperationFilters> {
        /**
         * Reads in exactly writeToParcel's order; a mismatch on either side shifts every later
         * read onto the wrong bytes.
         */
        override fun createFromParcel(parcel: Parcel): QrOperationFilters {
            val query = parcel.readString()
            val tspId = parcel.readString()
            val companyId = parcel.readString()
            val companies: ArrayList<ItemFilterBase>?
            if (parcel.readInt() == 0) {
                companies = null
            } else {
                val size = parcel.readInt()
                companies = ArrayList(size)
                repeat(size) {
                    companies.add(ItemFilterBase.CREATOR.createFromParcel(parcel))
                }
            }
            val tsps: ArrayList<ItemFilterBase>?
            if (parcel.readInt() == 0) {
                tsps = null
            } else {
                val size = parcel.readInt()
                tsps = ArrayList(size)
                repeat(size) {
                    tsps.add(ItemFilterBase.CREATOR.createFromParcel(parcel))
                }
            }
            val summFrom = when (parcel.readInt()) {
                0 -> null
                else -> parcel.readDouble()
            }
            val summTo = when (parcel.readInt()) {
                0 -> null
                else -> parcel.readDouble()
            }
            val statuses: ArrayList<ItemFilterBase>?
            if (parcel.readInt() == 0) {
                statuses = null
            } else {
                val size = parcel.readInt()
                statuses = ArrayList(size)
                repeat(size) {
                    statuses.add(ItemFilterBase.CREATOR.createFromParcel(parcel))
                }
            }
            // Any non-zero int is read as true.
            val operationPayment = parcel.readInt() != 0
            val operationReturn = parcel.readInt() != 0
            val period = when (parcel.readInt()) {
                0 -> null
                else -> Period.CREATOR.createFromParcel(parcel)
            }
            return QrOperationFilters(
                query, tspId, companyId, companies, tsps, summFrom, summTo, statuses,
                operationPayment, operationReturn, period
            )
        }

        override fun newArray(size: Int): Array<QrOperationFilters?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField makes CREATOR a static field on the class, where the Parcelable mechanism
         * expects to find it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<QrOperationFilters> = Creator()
    }
}
