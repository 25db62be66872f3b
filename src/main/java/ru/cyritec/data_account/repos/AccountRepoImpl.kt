/*
 * Serves account data from two sources. Single-account reads and writes, plus the cached list, go
 * to the database source. Live account lists, currency groups and bill lists come from the network
 * source and pass through AccountConverter. Each network method turns an Error or Exception
 * response, or any thrown exception, into an empty list, so callers cannot tell a failure from
 * having no accounts. No method here writes network results into the database.
 */
package ru.cyritec.data_account.repos

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import ru.cyritec.base.data.database.accounts.AccountData
import ru.cyritec.base_interfaces.accounts.Account
import ru.cyritec.base_interfaces.accounts.AccountRepo
import ru.cyritec.base_interfaces.accounts.GroupAccount
import ru.cyritec.base_interfaces.accounts.file_cabinet.card_index_info.AccountCardIndexInfo
import ru.cyritec.base_interfaces.accounts.file_cabinet.hold_list_etp_info.AccountHoldListEtpInfo
import ru.cyritec.base_interfaces.accounts.file_cabinet.restriction_info.AccountRestrictionInfo
import ru.cyritec.base_interfaces.currency.CurrencyUtil
import ru.cyritec.base_interfaces.filters.Bill
import ru.cyritec.data_account.entities.ApiAccountResponse
import ru.cyritec.data_account.entities.ApiAccountsCmpResponse
import ru.cyritec.data_account.mapper.AccountConverter
import ru.cyritec.data_account.repos.datasource.db.AccountsDBDS
import ru.cyritec.data_account.repos.datasource.network.AccountNetDS

class AccountRepoImpl(private val dataSourceDB: AccountsDBDS, private val dataSourceNet: AccountNetDS) :
    AccountRepo {

    override suspend fun findAccount(id: Long): Account = dataSourceDB.findData(id)

    override suspend fun deleteAccount(id: Long) {
        dataSourceDB.deleteData(id)
    }

    override suspend fun deleteAllAccounts() {
        dataSourceDB.deleteAllData()
    }

    override suspend fun updateAccount(account: Account) {
        dataSourceDB.updateData(account)
    }

    override suspend fun saveAccount(account: Account): Long = dataSourceDB.saveData(account)

    override suspend fun getAccountsList(idCompany: String): List<Account> {
        // Success data is mapped element by element; an exception thrown by the network call or
        // the converter is caught below and also yields an empty list.
        return try {
            when (val response = dataSourceNet.loadData(idCompany)) {
                is ApiAccountResponse.Success<*> -> {
                    response.data.map { AccountConverter.accsRequestToList(it) }
                }
                is ApiAccountResponse.Error, is ApiAccountResponse.Exception -> emptyList()
            }
        } catch (e: Exception) {
            emptyList()
        }
    }

    override suspend fun getCashedAccountsList(idCompany: String): List<Account> {
        // The database source's loadData result is treated as a list of AccountData rows; the cast
        // is unchecked, so a wrong element type only shows up when a row is mapped.
        @Suppress("UNCHECKED_CAST")
        val dataDB = dataSourceDB.loadData(idCompany) as List<AccountData>
        // Each row becomes an Account with nullable text columns replaced by empty strings, the
        // eighth argument fixed at 0L and the tenth at false. enabledOperations is parsed as a
        // JSON int list, with a null column read as "[]" and so giving an empty list. The three
        // info objects are parsed from their stored JSON and come out null when the column is
        // null.
        return dataDB.map { it ->
            Account(
                it.baseCurrency ?: "",
                it.baseNumber,
                it.baseName ?: "",
                it.baseAliase ?: "",
                it.baseBalance,
                it.baseRvc,
                it.baseTin,
                0L,
                it.baseRate.toFloat(),
                false,
                it.baseCardsAmount,
                it.baseType,
                it.baseIsClosed,
                it.baseIsCard,
                it.baseIsCorporateCard,
                it.baseIsCustoms,
                it.blocked,
                Gson().fromJson(it.enabledOperations ?: "[]",
                    object : TypeToken<List<Int>>() {}.type) ?: emptyList(),
                Gson().fromJson(it.accountCardIndexInfo,
                    object : TypeToken<AccountCardIndexInfo>() {}.type),
                Gson().fromJson(it.accountRestrictionInfo,
                    object : TypeToken<AccountRestrictionInfo>() {}.type),
                Gson().fromJson(it.accountHoldListEtpInfo,
                    object : TypeToken<AccountHoldListEtpInfo>() {}.type))
        }

    }

    override suspend fun getGroupAccounts(idCompany: String): List<GroupAccount> {
        return try {
            when (val response = dataSourceNet.loadGroupCompanyData(idCompany)) {
                is ApiAccountResponse.Success<*> -> {
                    val dataList =
                        ArrayList(response.data.map { AccountConverter.accsRequestToList(it) })
                    // Accounts are bucketed by currency code, keeping the network order inside
                    // each bucket.
                    val map = HashMap<String, ArrayList<Account>>()
                    dataList.forEach { account ->
                        map[account.currency] =
                            (map[account.currency] ?: ArrayList()).also {
                                it.add(account)
                            }
                    }
                    val resultAccounts = ArrayList<GroupAccount>()
                    // Preferred currency order first, then the rest sorted by currency name
                    val order = arrayListOf("810", "840", "978")
                    // Codes not in the preferred list are appended in order of their display name.
                    // So for buckets 978, 156 and 840 the order becomes 810, 840, 978, 156, and
                    // the loop below emits groups 840, 978, 156.
                    map.keys.sortedBy { code -> CurrencyUtil.getName(code) }.forEach {
                        if (!order.contains(it))
                            order.add(it)
                    }
                    order.forEach { code ->
                        if (map.containsKey(code)) {
                            val list = map[code] ?: arrayListOf()
                            // Each group carries its code, the summed balance, a warning flag set
                            // when any account in it shows one, and the accounts themselves.
                            resultAccounts.add(GroupAccount(code,
                                list.sumOf { it.balance }, list.any { it.isShowWarning },
                                list))
                        }
                    }
                    resultAccounts
                }
                is ApiAccountResponse.Error, is ApiAccountResponse.Exception -> {
                    emptyList()
                }
            }
        } catch (e: Exception) {
            emptyList()
        }
    }

    override suspend fun loadAccountsCmp(companies: List<String>): List<Bill> {
        return try {
            when (val response = dataSourceNet.loadAccounts(companies)) {
                is ApiAccountsCmpResponse.Success<*> -> {
                    response.data.map { AccountConverter.accountFilterToBill(it) }
                }
                is ApiAccountsCmpResponse.Error, is ApiAccountsCmpResponse.Exception -> emptyList()
            }
        } catch (e: Exception) {
            emptyList()
        }
    }
}
