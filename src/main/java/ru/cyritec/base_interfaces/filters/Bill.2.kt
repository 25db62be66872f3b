package ru.cyritec.base_interfaces.filters

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import ru.cyritec.base.data.database.accounts.AccountData
import ru.cyritec.base_interfaces.accounts.file_cabinet.card_index_info.AccountCardIndexInfo
import ru.cyritec.base_interfaces.accounts.file_cabinet.hold_list_etp_info.AccountHoldListEtpInfo
import ru.cyritec.base_interfaces.accounts.file_cabinet.restriction_info.AccountRestrictionInfo

/**
 * A null receiver yields null. Otherwise every field is copied, and a null name or currency
 * becomes an empty string.
 */
fun AccountData?.convert(): Bill? {
    return this?.let {
        // Gson returns null for a null or empty JSON string and throws on malformed JSON, so the
        // four parsed fields may be null.
        Bill(
            number = this.baseNumber,
            name = this.baseName ?: "",
            currency = this.baseCurrency ?: "",
            tin = this.baseTin,
            rvc = this.baseRvc,
            cardsAmount = this.baseCardsAmount,
            type = this.baseType,
            balance = this.baseBalance,
            isClosed = this.baseIsClosed,
            isCard = this.baseIsCard,
            isCorporateCard = this.baseIsCorporateCard,
            isCustoms = this.baseIsCustoms,
            minBalance = this.baseRate.toFloat(),
            enableOperations = Gson().fromJson(
                this.enabledOperations,
                object : TypeToken<List<Int>>() {}.type
            ),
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
