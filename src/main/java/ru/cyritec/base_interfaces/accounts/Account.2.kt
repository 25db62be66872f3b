package ru.cyritec.base_interfaces.accounts

import ru.cyritec.base_interfaces.filters.Bill

/**
 * Returns null for a null receiver; a missing number, name or alias becomes an empty string, and a
 * missing rate or rate end date becomes zero.
 */
fun Account?.convert(): Bill? {
    this ?: return null
    return Bill(
        number = this.number ?: "",
        typeText = name ?: "",
        name = aliase ?: "",
        currency = currency,
        tin = tin,
        rvc = rvc,
        cardsAmount = cardsAmount,
        type = type,
        balance = balance,
        isClosed = closed,
        isCard = card,
        isCorporateCard = corporateCard,
        isCustoms = customs,
        rate = rate ?: 0f,
        rateEndDate = rateEndDate ?: 0L,
        blocked = blocked,
        enabledOperations = enabledOperations,
        accountCardIndexInfo = accountCardIndexInfo,
        accountRestrictionInfo = accountRestrictionInfo,
        accountHoldListEtpInfo = accountHoldListEtpInfo,
    )
}
