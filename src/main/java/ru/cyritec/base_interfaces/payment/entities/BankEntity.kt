/*
 * Holds a bank's name, bik and corrAccount; createPayerBank fills all three from the companion
 * constants.
 */
package ru.cyritec.base_interfaces.payment.entities

import androidx.annotation.Keep

// Банк плательщика всегда текущий банк (см. createPayerBank)
@Keep
data class BankEntity(
    val name: String,
    val bik: String,
    val corrAccount: String
) {
    companion object {
        const val CURRENT_BANK_NAME: String = "АО \"ОБРАЗЕЦ ФИНАНС\""
        const val CURRENT_BANK_BIK: String = "044525659"
        const val CURRENT_BANK_ACCOUNT: String = "30101810745250000659"

        fun createPayerBank(): BankEntity =
            BankEntity(CURRENT_BANK_NAME, CURRENT_BANK_BIK, CURRENT_BANK_ACCOUNT)
    }

    /**
     * True only when bik equals CURRENT_BANK_BIK; name and corrAccount play no part in the check.
     */
    val isInsideBank: Boolean
        get() = this.bik == CURRENT_BANK_BIK
}
