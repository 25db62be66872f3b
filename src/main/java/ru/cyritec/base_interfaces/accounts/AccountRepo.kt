package ru.cyritec.base_interfaces.accounts

import ru.cyritec.base_interfaces.filters.Bill

//Запрос счетов отдельно на организацию
interface AccountRepo {
    //Получение списка счетов
    suspend fun getAccountsList(idCompany: String): List<Account>

    //Получение списка группированных счетов
    suspend fun getGroupAccounts(idCompany: String): List<GroupAccount>

    //Получение данных счета
    suspend fun findAccount(id: Long): Account?

    //Удаление записи
    suspend fun deleteAccount(id: Long)

    //Сохранение записи
    suspend fun saveAccount(account: Account): Long

    //Обновление записи
    suspend fun updateAccount(account: Account)

    //Удаление всех кэш записей
    suspend fun deleteAllAccounts()

    //Получение кэш записей
    suspend fun getCashedAccountsList(idCompany: String): List<Account>

    /**
     * Takes several companies at once, unlike the single-company methods above, and returns Bill
     * instead of Account.
     */
    suspend fun loadAccountsCmp(companies: List<String>): List<Bill>
}
