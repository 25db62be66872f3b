/*
 * Represents one account hold as a BaseRestrictionItem of type ETP. appId is passed first and
 * again as the fifth argument (empty when null), operatorName second (empty when null), then
 * dateHold and its millisecond value, then amountHold, with null for the next two arguments.
 * Instances are parceled on their own and also inline within AccountHoldListEtpInfo's list.
 */
package ru.cyritec.base_interfaces.accounts.file_cabinet.hold_list_etp_info

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import java.io.Serializable

import ru.cyritec.base.util.DateUtil
import ru.cyritec.base_interfaces.restriction.BaseRestrictionItem

@Keep
data class EtpBlocked(
        val dateHold: String?,
        val amountHold: Double?,
        val operatorName: String?,
        val appId: String?
) : BaseRestrictionItem(
        appId,
        operatorName ?: "",
        dateHold,
        DateUtil.parseYYYYMMddTHHmmssToMilliseconds(dateHold),
        appId ?: "",
        amountHold,
        null,
        null,
        BaseRestrictionItem.Type.ETP
), Parcelable, Serializable {

    /**
     * Only amountHold needs the 0/1 presence flag. The order dateHold, amount, operatorName, appId
     * must match createFromParcel, because items inside AccountHoldListEtpInfo sit back to back
     * and one mismatch would misalign every later item.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(dateHold)
        if (amountHold == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeDouble(amountHold)
        }
        parcel.writeString(operatorName)
        parcel.writeString(appId)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<EtpBlocked> {
        override fun createFromParcel(parcel: Parcel) = EtpBlocked(
                dateHold = parcel.readString(),
                amountHold = if (parcel.readInt() == 0) null else parcel.readDouble(),
                operatorName = parcel.readString(),
                appId = parcel.readString()
        )

        override fun newArray(size: Int): Array<EtpBlocked?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EtpBlocked> = Creator()
    }
}
