/*
 * Keeps accounts in the local database behind LocalRepositoryImpl, mapping between Account objects
 * and AccountData rows of the ACCOUNT kind. On write, the enabled-operations list and the three
 * nested info objects are stored as Gson JSON strings, and findData parses them back. saveData and
 * updateData share one field mapping while findData applies the reverse, so adding an Account
 * field means touching all three. loadData returns raw database entries rather than Account
 * objects.
 */
package ru.cyritec.data_account.repos.datasource.db

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import ru.cyritec.base.data.database.AbstractEntity
import ru.cyritec.base.data.database.DBEnum
import ru.cyritec.base.data.database.LocalRepositoryImpl
import ru.cyritec.base.data.database.accounts.AccountData
import ru.cyritec.base_interfaces.accounts.Account
import ru.cyritec.base_interfaces.accounts.file_cabinet.card_index_info.AccountCardIndexInfo
import ru.cyritec.base_interfaces.accounts.file_cabinet.hold_list_etp_info.AccountHoldListEtpInfo
import ru.cyritec.base_interfaces.accounts.file_cabinet.restriction_info.AccountRestrictionInfo
import ru.cyritec.data_account.repos.AbstractAccountDS

class AccountsDBDS(private val db: LocalRepositoryImpl) : AbstractAccountDS() {
    /**
     * Removes every entry of the ACCOUNT kind.
     */
    override suspend fun deleteAllData(){
        db.deleteAllEntries(DBEnum.ACCOUNT)
    }

    /**
     * Only the id is passed, with no DBEnum, so the repository locates the entry by id alone.
     */
    override suspend fun deleteData(id: Long) {
        db.deleteEntry(id)
    }

    override suspend fun findData(id: Long): Account {
        // The cast throws if no entry is found or it is not an AccountData.
        val data = db.findEntry(id, DBEnum.ACCOUNT) as AccountData

        // Null currency, name and alias become empty strings, rateEndDate is always 0, and the
        // stored Double rate is narrowed to Float. Gson returns null for empty JSON and for the
        // text "null", so a missing or null enabledOperations column yields an empty list, while
        // the three info objects come back null.
        val responseObject = Account(
            currency = data.baseCurrency ?: "",
            number = data.baseNumber,
            name = data.baseName ?: "",
            aliase = data.baseAliase ?: "",
            balance = data.baseBalance,
            rvc = data.baseRvc,
            tin = data.baseTin,
            rateEndDate = 0L,
            rate = data.baseRate.toFloat(),
            isConstraints = data.baseConstraints,
            cardsAmount = data.baseCardsAmount,
            type = data.baseType,
            isClosed = data.baseIsClosed,
            isCard = data.baseIsCard,
            isCorporateCard = data.baseIsCorporateCard,
            isCustoms = data.baseIsCustoms,
            isBlocked = data.blocked,
            enabledOperations = Gson().fromJson(data.enabledOperations ?: "",
                object : TypeToken<List<Int>>() {}.type
            ) ?: emptyList(),
            accountCardIndexInfo =  Gson().fromJson(data.accountCardIndexInfo ?: "",
                object : TypeToken<AccountCardIndexInfo>() {}.type
            ),
            accountRestrictionInfo = Gson().fromJson(data.accountRestrictionInfo ?: "",
                object : TypeToken<AccountRestrictionInfo>() {}.type
            ),
            accountHoldListEtpInfo = Gson().fromJson(data.accountHoldListEtpInfo ?: "",
                object : TypeToken<AccountHoldListEtpInfo>() {}.type
            ),
        )

        return responseObject

    }

    /**
     * idCompany is ignored: all ACCOUNT entries are returned as the raw list, which a caller must
     * cast back to List<AbstractEntity>.
     */
    override suspend fun loadData(idCompany: String): Any {
        val accountsList: List<AbstractEntity>? = db.readAllEntries(DBEnum.ACCOUNT)

        return accountsList as Any
    }

    /**
     * A null number is stored as an empty string, and rate!! throws if the account has no rate.
     * Gson writes a null field as the text "null" and a list such as [1, 3] as "[1,3]", which
     * findData parses back.
     */
    override suspend fun saveData(account: Account): Long {
        val accountData =  AccountData(
            baseNumber = account.number ?: "",
            baseCurrency = account.currency,
            baseName = account.name,
            baseAliase = account.aliase,
            baseBalance = account.balance,
            baseConstraints = account.isConstraints,
            baseRate = account.rate!!.toDouble(),
            baseCardsAmount = account.cardsAmount,
            baseType = account.type,
            baseTin = account.tin,
            baseRvc = account.rvc,
            baseIsClosed = account.isClosed,
            baseIsCard = account.isCard,
            baseIsCorporateCard = account.isCorporateCard,
            baseIsCustoms = account.isCustoms,
            blocked = account.isBlocked,
            enabledOperations = Gson().toJson(account.enabledOperations),
            accountCardIndexInfo = Gson().toJson(account.accountCardIndexInfo),
            accountRestrictionInfo = Gson().toJson(account.accountRestrictionInfo),
            accountHoldListEtpInfo = Gson().toJson(account.accountHoldListEtpInfo)
        )

        // Returns the Long that db.write yields for the stored row.
        return db.write(accountData, DBEnum.ACCOUNT)
    }

    /**
     * Builds the same row as saveData, so the two mappings must be kept in step, and the same
     * rate!! rule applies.
     */
    override suspend fun updateData(account: Account) {
        val accountData =  AccountData(
            baseNumber = account.number ?: "",
            baseCurrency = account.currency,
            baseName = account.name,
            baseAliase = account.aliase,
            baseBalance = account.balance,
            baseConstraints = account.isConstraints,
            baseRate = account.rate!!.toDouble(),
            baseCardsAmount = account.cardsAmount,
            baseType = account.type,
            baseTin = account.tin,
            baseRvc = account.rvc,
            baseIsClosed = account.isClosed,
            baseIsCard = account.isCard,
            baseIsCorporateCard = account.isCorporateCard,
            baseIsCustoms = account.isCustoms,
            blocked = account.isBlocked,
            enabledOperations = Gson().toJson(account.enabledOperations),
            accountCardIndexInfo = Gson().toJson(account.accountCardIndexInfo),
            accountRestrictionInfo = Gson().toJson(account.accountRestrictionInfo),
            accountHoldListEtpInfo = Gson().toJson(account.accountHoldListEtpInfo)
        )

        db.updateEntry(accountData)

    }

}
