/*
 * Bill models one account for display and for passing between Android components. Computed
 * properties turn its raw balance, overdraft and flags into display text and permission checks.
 * convert() builds a Bill from a stored AccountData row by decoding three JSON columns with Gson.
 * Parceling is written by hand, so writeToParcel and CREATOR.createFromParcel must handle the same
 * fields in the same order. equals and hashCode use only a subset of the fields, while toString
 * emits JSON through a Moshi adapter.
 */
package ru.cyritec.base_interfaces.filters

import android.os.Parcel
import android.os.Parcelable
import android.text.SpannableString
import androidx.annotation.Keep
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import ru.cyritec.base.data.database.accounts.AccountData
import ru.cyritec.base.util.SerializationUtil
import ru.cyritec.base_interfaces.accounts.file_cabinet.card_index_info.AccountCardIndexInfo
import ru.cyritec.base_interfaces.accounts.file_cabinet.hold_list_etp_info.AccountHoldListEtpInfo
import ru.cyritec.base_interfaces.accounts.file_cabinet.restriction_info.AccountRestrictionInfo
import ru.cyritec.base_interfaces.currency.CurrencyUtil

/**
 * Keep tells the Android shrinker to retain this class and its members.
 */
@Keep
data class Bill(
    val id: String,
    val name: String = "",
    var aliase: String = "",
    val codeCurrency: String = "",
    val tin: String? = null,
    val rrc: String? = null,
    var bic: String? = null,
    var corAccount: String? = null,
    var nameBank: String? = null,
    var cardAmount: Int = 0,
    var type: Int = 0,
    val value: Double = 0.0,
    val isClosed: Boolean = false,
    val isCard: Boolean = false,
    val isCorporateCard: Boolean = false,
    val isCustoms: Boolean = false,
    val overdraft: Double = 0.0,
    val self: Double = 0.0,
    val percent: Float = 0f,
    val percentDate: Long = 0,
    val isShowExtra: Boolean = false,
    val isBlocked: Boolean = false,
    val enabledOperations: List<Int> = emptyList(),
    val accountCardIndexInfo: AccountCardIndexInfo? = null,
    val accountRestrictionInfo: AccountRestrictionInfo? = null,
    val accountHoldListEtpInfo: AccountHoldListEtpInfo? = null
) : Parcelable {

    private fun getSumFormat(value: Double): SpannableString {
        return CurrencyUtil.getFullSum(codeCurrency, value)
    }

    /**
     * With no currency code, the account number is shown as plain text instead of a formatted
     * balance; otherwise value is formatted with codeCurrency.
     */
    val billFormat: SpannableString
        get() = if (codeCurrency.isEmpty()) SpannableString(id) else getSumFormat(value)

    val currencySymbol: String
        get() = CurrencyUtil.getSymbol(codeCurrency)

    val overdraftFormat: SpannableString
        get() = getSumFormat(overdraft)

    val selfFormat: SpannableString
        get() = getSumFormat(self)

    /**
     * Prefers the alias over the name: aliase "" and name "Main" give "Main", and both empty give
     * null, so callers must supply their own fallback text.
     */
    val shortName: String?
        get() = when {
            aliase.isNotEmpty() -> aliase
            name.isNotEmpty() -> name
            else -> null
        }

    val isCardsExist: Boolean
        get() = cardAmount > 0

    // 643 and 810 are the ruble currency codes
    val isCurrency: Boolean
        get() = !(listOf("643", "810").contains(codeCurrency))

    val isOverdraftExist: Boolean
        get() = overdraft > 0

    val isPercentExist: Boolean
        get() = percent > 0f

    val isSelfExist: Boolean
        get() = self > 0

    /**
     * True when any present info object holds at least one entry; a missing info object or an
     * empty list counts as no warning.
     */
    val isShowWarning: Boolean
        get() = (accountCardIndexInfo?.cardIndexes?.isNotEmpty() ?: false)
            || (accountRestrictionInfo?.accountBlockedInfo?.isNotEmpty() ?: false)
            || (accountHoldListEtpInfo?.etpBlockedList?.isNotEmpty() ?: false)

    /**
     * For enabledOperations [6] and codeCurrency "840", isCurrency is true, so action 6 is
     * refused. An empty codeCurrency also counts as a currency account here. Any other id is
     * allowed exactly when it appears in enabledOperations.
     */
    fun isActionEnabled(actionId: Int): Boolean {
        // action 6 is additionally limited to active, unblocked, non-card ruble accounts
        return if (actionId == 6) {
            enabledOperations.contains(actionId)
                    && !isCard
                    && !isBlocked
                    && !isClosed
                    && !isCorporateCard
                    && !isCurrency
        } else {
            enabledOperations.contains(actionId)
        }
    }

    /**
     * Counts how many of the three info objects are present, regardless of their contents, so the
     * result ranges from 0 to 3. An AccountCardIndexInfo with empty cardIndexes still adds 1, even
     * though isShowWarning ignores it.
     */
    fun restrictionsCount(): Int {
        var restrictionsCount = 0
        accountCardIndexInfo?.let {
            restrictionsCount++
        }
        accountRestrictionInfo?.let {
            restrictionsCount++
        }
        accountHoldListEtpInfo?.let {
            restrictionsCount++
        }
        return restrictionsCount
    }

    /**
     * Serializes the bill to JSON by looking up an adapter on each call, so the text can include
     * fields that equals ignores.
     */
    override fun toString(): String {
        return SerializationUtil.kotlinMoshi
            .adapter(Bill::class.java)
            .toJson(this)
    }

    /**
     * Two bills are equal when these twelve fields match. aliase, the bank details, overdraft,
     * self, percent, percentDate, isShowExtra, isBlocked, enabledOperations and the info objects
     * are ignored, so bills that differ only there compare equal.
     */
    override fun equals(other: Any?): Boolean {
        val that = other as? Bill ?: return false
        return id == that.id
                && name == that.name
                && codeCurrency == that.codeCurrency
                && tin == that.tin
                && rrc == that.rrc
                && value == that.value
                && cardAmount == that.cardAmount
                && type == that.type
                && isClosed == that.isClosed
                && isCard == that.isCard
                && isCorporateCard == that.isCorporateCard
                && isCustoms == that.isCustoms
    }

    /**
     * Combines the same twelve fields that equals compares, multiplying by 31 at each step; a null
     * tin or rrc contributes 0.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + codeCurrency.hashCode()
        result = 31 * result + (tin?.hashCode() ?: 0)
        result = 31 * result + (rrc?.hashCode() ?: 0)
        result = 31 * result + cardAmount
        result = 31 * result + type
        result = 31 * result + value.hashCode()
        result = 31 * result + isClosed.hashCode()
        result = 31 * result + isCard.hashCode()
        result = 31 * result + isCorporateCard.hashCode()
        result = 31 * result + isCustoms.hashCode()
        return result
    }

    /**
     * 0 means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int = 0

    /**
     * The write order here is the read order in CREATOR; adding, removing or reordering a field on
     * one side only shifts every later read.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        dest.writeString(aliase)
        dest.writeString(codeCurrency)
        dest.writeString(tin)
        dest.writeString(rrc)
        dest.writeString(bic)
        dest.writeString(corAccount)
        dest.writeString(nameBank)
        dest.writeInt(cardAmount)
        dest.writeInt(type)
        dest.writeDouble(value)
        // Booleans go out as the ints 1 or 0 and come back true for any non-zero value.
        dest.writeInt(if (isClosed) 1 else 0)
        dest.writeInt(if (isCard) 1 else 0)
        dest.writeInt(if (isCorporateCard) 1 else 0)
        dest.writeInt(if (isCustoms) 1 else 0)
        dest.writeDouble(overdraft)
        dest.writeDouble(self)
        dest.writeFloat(percent)
        dest.writeLong(percentDate)
        dest.writeInt(if (isShowExtra) 1 else 0)
        dest.writeInt(if (isBlocked) 1 else 0)
        // The list is written as its size followed by each element, so the reader knows how many
        // ints to consume.
        dest.writeInt(enabledOperations.size)
        for (enabledOperation: Int in enabledOperations) {
            dest.writeInt(enabledOperation)
        }
        // Each optional info object is preceded by a presence marker: 0 for null, or 1 followed by
        // the object's own parcel data.
        if (accountCardIndexInfo == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            accountCardIndexInfo.writeToParcel(dest, flags)
        }
        if (accountRestrictionInfo == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            accountRestrictionInfo.writeToParcel(dest, flags)
        }
        if (accountHoldListEtpInfo == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            accountHoldListEtpInfo.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Bill> = object : Parcelable.Creator<Bill> {
            override fun createFromParcel(source: Parcel): Bill {
                // Arguments are positional and follow the constructor order, which matches the
                // write order. The first four strings are asserted non-null because their
                // properties are non-null and are always written as strings.
                return Bill(
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readInt(),
                    source.readInt(),
                    source.readDouble(),
                    source.readInt() != 0,
                    source.readInt() != 0,
                    source.readInt() != 0,
                    source.readInt() != 0,
                    source.readDouble(),
                    source.readDouble(),
                    source.readFloat(),
                    source.readLong(),
                    source.readInt() != 0,
                    source.readInt() != 0,
                    MutableList(source.readInt()) {
                        // Runs once per element after the count has been read; for example, a
                        // count of 2 consumes the next two ints.
                        source.readInt()
                    },
                    if (source.readInt() == 0) {
                        // A marker of 0 means no object data follows, so nothing more is read for
                        // this field.
                        null
                    } else {
                        AccountCardIndexInfo.CREATOR.createFromParcel(source)
                    },
                    if (source.readInt() == 0) {
                        null
                    } else {
                        AccountRestrictionInfo.CREATOR.createFromParcel(source)
                    },
                    if (source.readInt() == 0) {
                        null
                    } else {
                        AccountHoldListEtpInfo.CREATOR.createFromParcel(source)
                    },
                )
            }

            // Required by the Creator contract; every slot starts as null.
            override fun newArray(size: Int): Array<Bill?> = arrayOfNulls(size)
        }
    }
}

/**
 * Returns null for a null receiver. Fields that AccountData does not supply keep their defaults:
 * aliase is empty, the bank details are null, overdraft, self and percentDate are 0, and
 * isShowExtra and isBlocked are false.
 */
fun AccountData?.convert(): Bill? {
    return this?.let {
        // Gson returns null for a null or empty JSON string and throws on malformed JSON, so the
        // three info fields may be null and the operations list falls back to empty.
        Bill(
            id = this.baseNumber,
            name = this.baseName ?: "",
            codeCurrency = this.baseCurrency ?: "",
            tin = this.baseTin,
            rrc = this.baseRvc,
            cardAmount = this.baseCardsAmount,
            type = this.baseType,
            value = this.baseBalance,
            isClosed = this.baseIsClosed,
            isCard = this.baseIsCard,
            isCorporateCard = this.baseIsCorporateCard,
            isCustoms = this.baseIsCustoms,
            percent = this.baseRate.toFloat(),
            enabledOperations = Gson().fromJson(
                this.enabledOperations,
                object : TypeToken<List<Int>>() {}.type
            ) ?: emptyList(),
            accountCardIndexInfo = Gson().fromJson(
                this.accountCardIndexInfo,
                object : TypeToken<AccountCardIndexInfo>() {}.type
            ),
            accountRestrictionInfo = Gson().fromJson(
                this.accountRestrictionInfo,
                object : TypeToken<AccountRestrictionInfo>() {}.type
            ),
            accountHoldListEtpInfo = Gson().fromJson(
                this.accountHoldListEtpInfo,
                object : TypeToken<AccountHoldListEtpInfo>() {}.type
            )
        )
    }
}
