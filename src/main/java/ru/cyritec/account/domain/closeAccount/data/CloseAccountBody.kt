/*
 * Request data for closing an account. The date and comments default to empty strings, and the
 * remaining fields default to null.
 */
package ru.cyritec.account.domain.closeAccount.data

import androidx.annotation.Keep

import ru.cyritec.base_interfaces.operations.Bank

@Keep
data class CloseAccountBody(
    val closeDate: String = "",
    val comments: String = "",
    val check: Checks? = null,

    val remTypeCode: Int? = null,
    val remAccount: String? = null,
    val bank: Bank? = null
) {

    companion object {

        /**
         * Values intended for remTypeCode. Nothing here enforces them, so any Int is accepted.
         */
        const val REM_TYPE_UNDERFINED = 0
        const val REM_TYPE_OWN_ACC_OR_ANOTHER_BANK = 1
        const val REM_TYPE_PAY_FOR_ACCOUNT = 2
    }
}
