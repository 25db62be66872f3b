/*
 * Backs local bank storage with a shared database repository, always addressing the bank table
 * through DBEnum.BANK. Reads and searches cast the returned entries to BankData and map them to
 * Bank models with toBankModels, while saves turn each Bank into BankData.
 */
package ru.cyritec.data_bank.data.datasource.local

import ru.cyritec.base.data.database.DBEnum
import ru.cyritec.base.data.database.LocalRepositoryImpl
import ru.cyritec.base.data.database.bank.BankData
import ru.cyritec.base_interfaces.bank.Bank

class BankLocalDataSourceImpl(
    private val db: LocalRepositoryImpl
) : BankLocalDataSource {

    override suspend fun getAllBanks() =
        (db.readAllEntries(DBEnum.BANK) as List<BankData>).toBankModels()

    override suspend fun saveData(banks: List<Bank>) {
        // Writes one entry per bank in list order, so an empty list writes nothing; nothing here
        // clears earlier entries first.
        for (bank in banks) {
            val bankData = BankData(
                bankBicCode = bank.bankBicCode,
                bankCorrAccount = bank.bankCorrAccount,
                bankName = bank.bankName
            )
            db.write(bankData, DBEnum.BANK)
        }
    }

    override suspend fun deleteAllData() {
        db.deleteAllEntries(DBEnum.BANK)
    }

    /**
     * The search text goes to the repository unchanged, so matching rules are up to findEntries.
     */
    override suspend fun findBanksByNameOrBik(nameOrBik: String) =
        (db.findEntries(nameOrBik, DBEnum.BANK) as List<BankData>).toBankModels()

}
