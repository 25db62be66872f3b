/*
 * Holds one account's data as an immutable value that can pass between Android components through
 * a hand-written Parcel format and can also be Java-serialized. Derived properties read the stored
 * fields to pick a display name, decide payment roles and decide whether a warning applies.
 * writeToParcel and Creator.createFromParcel must keep the same field order and the same presence
 * flags, because the parcel stores values with no field names. convert maps a possibly null
 * account onto a Bill and fills absent strings and numbers with defaults.
 */
package ru.cyritec.base_interfaces.accounts

import android.os.Parcel
import android.os.Parcelable
import android.text.SpannableString
import androidx.annotation.Keep
import java.io.Serializable
import ru.cyritec.base_interfaces.accounts.file_cabinet.card_index_info.AccountCardIndexInfo
import ru.cyritec.base_interfaces.accounts.file_cabinet.hold_list_etp_info.AccountHoldListEtpInfo
import ru.cyritec.base_interfaces.accounts.file_cabinet.restriction_info.AccountRestrictionInfo
import ru.cyritec.base_interfaces.currency.CurrencyUtil
import ru.cyritec.base_interfaces.filters.Bill

@Keep
data class Account(
        val currency: String,
        val number: String? = null,
        val name: String? = null,
        val aliase: String? = null,
        val balance: Double,
        val rvc: String? = null,
        val tin: String? = null,
        val rateEndDate: Long? = null,
        val rate: Float? = null,
        val isConstraints: Boolean = false,
        val cardsAmount: Int = 0,
        val type: Int = 0,
        val isClosed: Boolean = false,
        val isCard: Boolean = false,
        val isCorporateCard: Boolean = false,
        val isCustoms: Boolean = false,
        val isBlocked: Boolean = false,
        val enabledOperations: List<Int> = emptyList(),
        val accountCardIndexInfo: AccountCardIndexInfo? = null,
        val accountRestrictionInfo: AccountRestrictionInfo? = null,
        val accountHoldListEtpInfo: AccountHoldListEtpInfo? = null
) : Parcelable, Serializable {

    /**
     * Formatting is delegated to CurrencyUtil, which is given the currency code and the raw
     * balance.
     */
    fun getFullSum(): SpannableString = CurrencyUtil.getFullSum(currency, balance)

    /**
     * An empty enabledOperations list means that no action is enabled.
     */
    private fun isActionEnabled(actionId: Int) = enabledOperations.contains(actionId)

    /**
     * A null or empty alias falls back to the number, so the result is null when both are absent.
     */
    val shortName: String?
        get() = if (aliase.isNullOrEmpty()) number else aliase

    /**
     * For example, enabledOperations of listOf(1, 3) gives true, and an empty list gives false.
     */
    val isForPaymentPayer: Boolean
        get() = isActionEnabled(1)

    /**
     * Requires the currency to equal "810" exactly and the account to be neither closed nor
     * customs; isBlocked and enabledOperations are not checked.
     */
    val isForPaymentRecipient: Boolean
        get() = currency == "810" && !isClosed && !isCustoms

    /**
     * True as soon as any of the three lists is non-empty; a null info object counts as an empty
     * list.
     */
    val isShowWarning: Boolean
        get() {
            if (!accountCardIndexInfo?.cardIndexes.isNullOrEmpty()) return true
            return if (!accountRestrictionInfo?.accountBlockedInfo.isNullOrEmpty()) true
            else !accountHoldListEtpInfo?.etpBlockedList.isNullOrEmpty()
        }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(currency)
        out.writeString(number)
        out.writeString(name)
        out.writeString(aliase)
        out.writeDouble(balance)
        out.writeString(rvc)
        out.writeString(tin)
        // Each nullable primitive is preceded by an int flag (0 for absent, 1 for present) so the
        // reader knows whether a value follows; a rate of 2.5f writes 1 and then 2.5.
        if (rateEndDate == null) out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeLong(rateEndDate)
        }
        if (rate == null) out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeFloat(rate)
        }
        // Booleans are written as the ints 1 and 0, and the reader treats any non-zero value as
        // true.
        out.writeInt(if (isConstraints) 1 else 0)
        out.writeInt(cardsAmount)
        out.writeInt(type)
        out.writeInt(if (isClosed) 1 else 0)
        out.writeInt(if (isCard) 1 else 0)
        out.writeInt(if (isCorporateCard) 1 else 0)
        out.writeInt(if (isCustoms) 1 else 0)
        out.writeInt(if (isBlocked) 1 else 0)
        // The list is length-prefixed: listOf(1, 3) writes 2, 1, 3.
        out.writeInt(enabledOperations.size)
        for (action in enabledOperations) {
            out.writeInt(action)
        }
        // Each nested object gets a presence flag and then its own fields; its CREATOR must read
        // exactly what it writes, or every later read is shifted.
        if (accountCardIndexInfo == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            accountCardIndexInfo.writeToParcel(out, flags)
        }
        if (accountRestrictionInfo == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            accountRestrictionInfo.writeToParcel(out, flags)
        }
        if (accountHoldListEtpInfo == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            accountHoldListEtpInfo.writeToParcel(out, flags)
        }
    }

    class Creator : Parcelable.Creator<Account> {
        override fun newArray(size: Int): Array<Account?> {
            return arrayOfNulls(size)
        }

        override fun createFromParcel(parcel: Parcel): Account {
            // A null in the currency slot throws a NullPointerException here.
            val currency = parcel.readString()!!
            val number = parcel.readString()
            val name = parcel.readString()
            val aliase = parcel.readString()
            val balance = parcel.readDouble()
            val rvc = parcel.readString()
            val tin = parcel.readString()

            val rateEndDate = if (parcel.readInt() == 0) null
            else parcel.readLong()

            val rate = if (parcel.readInt() == 0) null
            else parcel.readFloat()

            val isConstraints = parcel.readInt() != 0
            val cardsAmount = parcel.readInt()
            val type = parcel.readInt()
            val isClosed = parcel.readInt() != 0
            val isCard = parcel.readInt() != 0
            val isCorporateCard = parcel.readInt() != 0
            val isCustoms = parcel.readInt() != 0
            val isBlocked = parcel.readInt() != 0

            // The count read here decides how many ints follow, mirroring the size written before
            // the items.
            val size = parcel.readInt()
            val actions = ArrayList<Int>(size).apply {
                repeat(size) {
                    add(parcel.readInt())
                }
            }

            val accountCardIndexInfo = if (parcel.readInt() == 0) null
            else AccountCardIndexInfo.CREATOR.createFromParcel(parcel)

            val accountRestrictionInfo = if (parcel.readInt() == 0) null
            else AccountRestrictionInfo.CREATOR.createFromParcel(parcel)

            // This value is the hold-list info and is passed as the last constructor argument.
            val accountAppealEtpInfo = if (parcel.readInt() == 0) null
            else AccountHoldListEtpInfo.CREATOR.createFromParcel(parcel)

            // The arguments are positional, so their order must match the primary constructor.
            return Account(currency,
                    number,
                    name,
                    aliase,
                    balance,
                    rvc,
                    tin,
                    rateEndDate,
                    rate,
                    isConstraints,
                    cardsAmount,
                    type,
                    isClosed,
                    isCard,
                    isCorporateCard,
                    isCustoms,
                    isBlocked,
                    actions,
                    accountCardIndexInfo,
                    accountRestrictionInfo,
                    accountAppealEtpInfo)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Account> = Creator()
    }
}

/**
 * Absent number, name and alias become "", a null rate becomes 0f and a null rateEndDate becomes
 * 0L; rvc is passed on as rrc.
 */
fun Account?.convert(): Bill? {
    this ?: return null
    return Bill(
        id = this.number ?: "",
        name = name ?: "",
        aliase = aliase ?: "",
        codeCurrency = currency,
        tin = tin,
        rrc = rvc,
        cardAmount = cardsAmount,
        type = type,
        value = balance,
        isClosed = isClosed,
        isCard = isCard,
        isCorporateCard = isCorporateCard,
        isCustoms = isCustoms,
        percent = rate ?: 0f,
        percentDate = rateEndDate ?: 0L,
        isBlocked = isBlocked,
        enabledOperations = enabledOperations,
        accountCardIndexInfo = accountCardIndexInfo,
        accountRestrictionInfo = accountRestrictionInfo,
        accountHoldListEtpInfo = accountHoldListEtpInfo,
    )
}
