/*
 * Maps a stored AccountData row to a Bill by copying the plain columns and parsing four JSON-text
 * columns with Gson. JvmName fixes the generated class name, so Java code calls it as
 * FiltersMultiActivityKt.convert(data). A null receiver gives null. Otherwise every Bill field is
 * filled, with fallbacks only for name, currency and the operation list.
 */
@file:JvmName("FiltersMultiActivityKt")

package ru.cyritec.filters.presentation.activity

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import ru.cyritec.base.data.database.accounts.AccountData
import ru.cyritec.base_interfaces.accounts.file_cabinet.card_index_info.AccountCardIndexInfo
import ru.cyritec.base_interfaces.accounts.file_cabinet.hold_list_etp_info.AccountHoldListEtpInfo
import ru.cyritec.base_interfaces.accounts.file_cabinet.restriction_info.AccountRestrictionInfo
import ru.cyritec.base_interfaces.filters.Bill

public fun AccountData?.convert(): Bill? {
    if (this == null) {
        return null
    }

    val number: String = baseNumber
    // name and currency fall back to empty strings. tin and rvc stay nullable, because the Bill
    // call accepts them as String?.
    val name: String = baseName ?: ""
    val currency: String = baseCurrency ?: ""
    val tin: String? = baseTin
    val rvc: String? = baseRvc
    // toFloat narrows the rate for Bill's percent, so it can round the value if baseRate is wider
    // than Float.
    val rate: Float = baseRate.toFloat()
    val cards: Int = baseCardsAmount
    val balance: Double = baseBalance
    val type: Int = baseType
    val isClosed: Boolean = baseIsClosed
    val isCard: Boolean = baseIsCard
    val isCorporate: Boolean = baseIsCorporateCard
    val isCustoms: Boolean = baseIsCustoms
    // The TypeToken keeps the Int element type; with a raw List, Gson would produce Double values.
    // A null or empty column gives an empty list, and malformed JSON throws JsonSyntaxException.
    val enabledOperations: List<Int> = Gson().fromJson(
            this.enabledOperations,
            object : TypeToken<List<Int>>() {}.type
    ) ?: emptyList()
    // Gson returns null for a null or empty string, so each of these three info objects is null
    // when its column is null or empty.
    val cardIndexInfo: AccountCardIndexInfo? = Gson().fromJson(
            this.accountCardIndexInfo,
            object : TypeToken<AccountCardIndexInfo>() {}.type
    )
    val restrictionInfo: AccountRestrictionInfo? = Gson().fromJson(
            this.accountRestrictionInfo,
            object : TypeToken<AccountRestrictionInfo>() {}.type
    )
    val holdListEtpInfo: AccountHoldListEtpInfo? = Gson().fromJson(
            this.accountHoldListEtpInfo,
            object : TypeToken<AccountHoldListEtpInfo>() {}.type
    )

    // Named arguments keep this mapping independent of Bill's parameter order. The rvc value goes
    // into the parameter named rrc.
    return Bill(
            id = number,
            name = name,
            codeCurrency = currency,
            tin = tin,
            rrc = rvc,
            percent = rate,
            cardAmount = cards,
            value = balance,
            type = type,
            isClosed = isClosed,
            isCard = isCard,
            isCorporateCard = isCorporate,
            isCustoms = isCustoms,
            enabledOperations = enabledOperations,
            accountCardIndexInfo = cardIndexInfo,
            accountRestrictionInfo = restrictionInfo,
            accountHoldListEtpInfo = holdListEtpInfo
    )
}
