/*
 * Holds one account block record and maps it onto the shared restriction-item fields: the decision
 * number becomes the id, the block source the recipient, the begin date both the raw date and its
 * millisecond value, the block reason the comment and the sum the amount. The object is written to
 * an Android Parcel by hand. writeToParcel and Creator.createFromParcel must keep the same field
 * order. Each nullable number, and the nested organization, is preceded by an int flag: 0 for
 * null, 1 for present.
 */
package ru.cyritec.base_interfaces.accounts.file_cabinet.restriction_info

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import java.io.Serializable

import ru.cyritec.base.util.DateUtil
import ru.cyritec.base_interfaces.restriction.BaseRestrictionItem

@Keep
data class AccountBlockedInfo(
    val beginDate: String?,
    val kindOfRestriction: String?,
    val maxOrder: Int?,
    val decisionDate: String?,
    val decisionNumber: String?,
    val sum: Double?,
    val blockReason: String?,
    val blockSource: String?,
    val organizationThatSetRestrictionInfo: RestrictionOrganization? = null,
) : BaseRestrictionItem (
    id = decisionNumber,
    recipient = blockSource.orEmpty(),
    date = beginDate,
    valueDate = DateUtil.parseYYYYMMddTHHmmssToMilliseconds(beginDate),
    comment = blockReason.orEmpty(),
    amount = sum,
    type = Type.ACCOUNT,
),
    Parcelable,
    Serializable
{
    companion object {
        // Codes of the source that set the block
        const val SOURCE_CRED = "CRED"
        const val SOURCE_INOE = "INOE"
        const val SOURCE_COURT = "COURT"
        const val SOURCE_FTS = "FTS"
        const val SOURCE_FNS = "FNS"
        const val SOURCE_FSSP = "FSSP"
        const val SOURCE_MKB_SFM = "MKB_SFM"
        const val SOURCE_44FZ = "44FZ"

        @JvmField
        val CREATOR: Parcelable.Creator<AccountBlockedInfo> = AccountBlockedInfo.Creator()
    }

    // Uses the same DateUtil conversion as valueDate, but it is computed again on every access and
    // not stored.
    val decisionDateValue: Long get() = DateUtil.parseYYYYMMddTHHmmssToMilliseconds(decisionDate)

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(beginDate)
        out.writeString(kindOfRestriction)
        // Presence flag example: a maxOrder of 5 writes 1 and then 5, while null writes only 0.
        if (maxOrder == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(maxOrder)
        }
        out.writeString(decisionDate)
        out.writeString(decisionNumber)
        if (sum == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(sum)
        }
        out.writeString(blockReason)
        out.writeString(blockSource)
        if (organizationThatSetRestrictionInfo == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The organization writes its fields inline with no length prefix, so the reader must
            // consume them at exactly this position.
            organizationThatSetRestrictionInfo.writeToParcel(out, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<AccountBlockedInfo> {
        override fun createFromParcel(parcel: Parcel): AccountBlockedInfo {
            // Arguments are read positionally in constructor order to mirror writeToParcel, and in
            // each if the flag is read before the value.
            return AccountBlockedInfo(
                parcel.readString(),
                parcel.readString(),
                (if (parcel.readInt() == 0) null else Integer.valueOf(parcel.readInt())),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else RestrictionOrganization.CREATOR.createFromParcel(
                    parcel
                )
            )
        }

        override fun newArray(size: Int): Array<AccountBlockedInfo?> {
            return arrayOfNulls<AccountBlockedInfo>(size)
        }
    }
}
