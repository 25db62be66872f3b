/*
 * Converts account data between layer models, turning an AccountFilter into a Bill and an
 * AccountsListResponse into an Account. Both functions sit in a companion object, so callers need
 * no instance and no state is shared.
 */
package ru.cyritec.data_account.mapper

import ru.cyritec.base_interfaces.accounts.Account
import ru.cyritec.base_interfaces.accounts.AccountFilter
import ru.cyritec.base_interfaces.accounts.AccountsListResponse
import ru.cyritec.base_interfaces.accounts.file_cabinet.card_index_info.AccountCardIndexInfo
import ru.cyritec.base_interfaces.accounts.file_cabinet.hold_list_etp_info.AccountHoldListEtpInfo
import ru.cyritec.base_interfaces.accounts.file_cabinet.restriction_info.AccountRestrictionInfo
import ru.cyritec.base_interfaces.filters.Bill

class AccountConverter {

    companion object {

        /**
         * Only number, balance and currency are copied, into the Bill's id, value and
         * codeCurrency.
         */
        fun accountFilterToBill(it: AccountFilter) = Bill(
            id = it.accountNumber, value = it.accountBalance, codeCurrency = it.currency
        )

        /**
         * Inside run the response properties are read unqualified. The copy is field-by-field,
         * except that blocked feeds isBlocked and a null enabledOperations becomes an empty list,
         * so the Account never carries null there.
         */
        fun accsRequestToList(accResponse: AccountsListResponse) = accResponse.run {
            Account(
                currency = currency,
                number = number,
                name = name,
                aliase = aliase,
                balance = balance,
                rvc = rvc,
                tin = tin,
                rateEndDate = rateEndDate,
                rate = rate,
                cardsAmount = cardsAmount,
                type = type,
                isClosed = isClosed,
                isCard = isCard,
                isCorporateCard = isCorporateCard,
                isCustoms = isCustoms,
                isBlocked = blocked,
                enabledOperations = enabledOperations ?: emptyList(),
                accountCardIndexInfo = accountCardIndexInfo,
                accountRestrictionInfo = accountRestrictionInfo,
                accountHoldListEtpInfo = accountHoldListEtpInfo

            )
        }
    }

}
