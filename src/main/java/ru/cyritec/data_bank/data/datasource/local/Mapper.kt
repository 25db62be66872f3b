/*
 * Converts stored BankData rows into Bank models, copying the BIC code, correspondent account and
 * name field by field.
 */
package ru.cyritec.data_bank.data.datasource.local

import ru.cyritec.base.data.database.bank.BankData
import ru.cyritec.base_interfaces.bank.Bank

fun List<BankData>.toBankModels(): List<Bank> {
    return map {
        Bank(
            bankBicCode = it.bankBicCode,
            bankCorrAccount = it.bankCorrAccount,
            bankName = it.bankName
        )
    }
}
