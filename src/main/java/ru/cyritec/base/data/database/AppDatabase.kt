/*
 * Declares the Room database: nine entity classes at schema version 19 with schema export on, and
 * one abstract DAO property per table, for which Room generates the implementations. DBHelper
 * builds this class and reaches every table only through these properties. The companion object
 * holds the table-name strings.
 */
package ru.cyritec.base.data.database

import androidx.room.Database
import androidx.room.RoomDatabase
import ru.cyritec.base.data.database.accounts.AccountDAO
import ru.cyritec.base.data.database.accounts.AccountData
import ru.cyritec.base.data.database.bank.BankDAO
import ru.cyritec.base.data.database.bank.BankData
import ru.cyritec.base.data.database.companies.CompanyDAO
import ru.cyritec.base.data.database.companies.CompanyData
import ru.cyritec.base.data.database.currency.CurrencyDAO
import ru.cyritec.base.data.database.currency.CurrencyData
import ru.cyritec.base.data.database.departments.DepartmentDbModel
import ru.cyritec.base.data.database.departments.DepartmentsDAO
import ru.cyritec.base.data.database.notifications.NotificationCountDao
import ru.cyritec.base.data.database.notifications.NotificationsCountEntity
import ru.cyritec.base.data.database.operations.OperationsDao
import ru.cyritec.base.data.database.operations.OperationsData
import ru.cyritec.base.data.database.point.PointDAO
import ru.cyritec.base.data.database.point.PointData
import ru.cyritec.base.data.database.tsp.TspDAO
import ru.cyritec.base.data.database.tsp.TspData

/**
 * Each entity listed here gets a table; raising the version without a migration makes DBHelper's
 * destructive fallback drop and recreate every table, losing stored rows.
 */
@Database(
    entities = [CompanyData::class,
        AccountData::class,
        CurrencyData::class,
        BankData::class,
        PointData::class,
        DepartmentDbModel::class,
        TspData::class,
        NotificationsCountEntity::class,
        OperationsData::class], version = 19, exportSchema = true
)
abstract class AppDatabase : RoomDatabase() {
    abstract val companyDao: CompanyDAO
    abstract val accountDao: AccountDAO
    abstract val bankDao: BankDAO
    abstract val pointDao: PointDAO
    abstract val currencyDAO: CurrencyDAO
    abstract val notificationCountDao: NotificationCountDao
    abstract val operationsDao: OperationsDao
    abstract val departmentsDao: DepartmentsDAO
    abstract val tspDao: TspDAO

    /**
     * Table names as const strings, which lets them be used inside annotation arguments.
     */
    companion object {
        const val TABLE_COMPANY = "Companies"
        const val TABLE_ACCOUNT = "Accounts"
        const val TABLE_CURRENCY = "Currencies"
        const val TABLE_BANK = "Banks"
        const val TABLE_POINT = "Points"
        const val TABLE_DEPARTMENTS = "Departments"
        const val TABLE_TSP = "Tsp"
        const val TABLE_NOTIFICATION_COUNT = "NotificationCount"
        const val TABLE_OPERATIONS = "Operations"
        const val TABLE_LOG_NETWORK = "LogNetwork"
    }
}
