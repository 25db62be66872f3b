/*
 * Wraps the Room database behind calls that take a DBEnum value and route to that table's DAO. The
 * constructor builds the database once, under the file name given there. Callers pass entities as
 * AbstractEntity and keys as Any, and each branch casts them to the concrete type for the chosen
 * table, so a mismatched entity or key throws ClassCastException. Notification counts are not part
 * of DBEnum, so they have their own methods, including a LiveData stream. The builder does not
 * allow main-thread queries, so Room rejects the blocking calls here if they run on the main
 * thread.
 */
package ru.cyritec.base.data.database

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.room.Room
import ru.cyritec.base.data.database.accounts.AccountData
import ru.cyritec.base.data.database.bank.BankData
import ru.cyritec.base.data.database.companies.CompanyData
import ru.cyritec.base.data.database.currency.CurrencyData
import ru.cyritec.base.data.database.departments.DepartmentDbModel
import ru.cyritec.base.data.database.notifications.NotificationsCountEntity
import ru.cyritec.base.data.database.operations.OperationsData
import ru.cyritec.base.data.database.point.PointData
import ru.cyritec.base.data.database.tsp.TspData

class DBHelper(context: Context) {

    private val db: AppDatabase

    /**
     * Each DBHelper builds its own AppDatabase, so two helpers open two instances of the same
     * file. With fallbackToDestructiveMigration, a stored version other than 19 with no migration
     * recreates all tables empty.
     */
    init {
        db = Room
            .databaseBuilder(
                context,
                AppDatabase::class.java, "mkbb-room-db"
            )
            .fallbackToDestructiveMigration()
            .build()
    }

    /**
     * Inserts one entity into the chosen table and returns the Long from that DAO's insert. The
     * when covers every DBEnum constant, so entryID is always assigned. The entity must match
     * typeOfDao; for example, a BankData passed with ACCOUNT throws on the cast.
     */
    fun writeDB(
        entry: AbstractEntity,
        typeOfDao: DBEnum,
    ): Long {
        val entryID: Long

        when (typeOfDao) {
            DBEnum.COMPANY -> entryID = db.companyDao.insert((entry as CompanyData))
            DBEnum.ACCOUNT -> entryID = db.accountDao.insert((entry as AccountData))
            DBEnum.BANK -> entryID = db.bankDao.insert((entry as BankData))
            DBEnum.POINT -> entryID = db.pointDao.insert((entry as PointData))
            DBEnum.CURRENCY -> entryID = db.currencyDAO.insert(entry as CurrencyData)
            DBEnum.OPERATIONS -> entryID = db.operationsDao.insert(entry as OperationsData)
            DBEnum.DEPARTMENTS -> entryID = db.departmentsDao.insert(entry as DepartmentDbModel)
            DBEnum.TSP -> entryID = db.tspDao.insert(entry as TspData)
        }

        return entryID
    }

    /**
     * Notification counts have no DBEnum constant, so they are written through this dedicated list
     * insert.
     */
    fun writeNotificationCount(
        entry: List<NotificationsCountEntity>,
    ) {
        db.notificationCountDao.insert(entry)
    }

    /**
     * The list variant returns the DAO's Longs, one per item. COMPANY has no branch here, so it
     * writes nothing and returns an empty list. Because of erasure the list casts are unchecked,
     * so a wrong element type fails only when the DAO touches an element.
     */
    fun writeDB(
        entry: List<AbstractEntity>,
        typeOfDao: DBEnum,
    ): List<Long> {
        return when (typeOfDao) {
            DBEnum.ACCOUNT -> db.accountDao.insert((entry as List<AccountData>))
            DBEnum.BANK -> db.bankDao.insert((entry as List<BankData>))
            DBEnum.POINT -> db.pointDao.insert((entry as List<PointData>))
            DBEnum.CURRENCY -> db.currencyDAO.insert((entry as List<CurrencyData>))
            DBEnum.OPERATIONS -> db.operationsDao.insert((entry as List<OperationsData>))
            DBEnum.DEPARTMENTS -> db.departmentsDao.insert((entry as List<DepartmentDbModel>))
            DBEnum.TSP -> db.tspDao.insert((entry as List<TspData>))
            else -> emptyList()
        }
    }

    /**
     * Returns every row of the chosen table, as the DAO's getAllEntry gives it, upcast to
     * AbstractEntity.
     */
    fun readAllEntriesFromDB(typeOfDao: DBEnum): List<AbstractEntity> {
        return when (typeOfDao) {
            DBEnum.COMPANY -> db.companyDao.getAllEntry()
            DBEnum.ACCOUNT -> db.accountDao.getAllEntry()
            DBEnum.BANK -> db.bankDao.getAllEntry()
            DBEnum.POINT -> db.pointDao.getAllEntry()
            DBEnum.CURRENCY -> db.currencyDAO.getAllEntry()
            DBEnum.OPERATIONS -> db.operationsDao.getAllEntry()
            DBEnum.DEPARTMENTS -> db.departmentsDao.getAllEntry()
            DBEnum.TSP -> db.tspDao.getAllEntry()
        }
    }

    /**
     * The search key's type depends on the table. BANK takes a String, POINT takes an Int point
     * type, OPERATIONS takes anything and calls toString on it, and DEPARTMENTS matches text in
     * memory. COMPANY, ACCOUNT, CURRENCY and TSP return an empty list without querying.
     */
    fun findEntriesInDB(
        name: Any,
        typeOfDao: DBEnum,
    ): List<AbstractEntity> {
        val findEntry: List<AbstractEntity>

        var bankPoint: List<PointData>

        when (typeOfDao) {
            DBEnum.BANK -> {
                val listFind: List<BankData> =
                    db.bankDao.findBanksByLikeName("%${(name as String)}%")
                findEntry = listFind
            }
            DBEnum.POINT -> {
                val pointListFind: MutableList<PointData> =
                    db.pointDao.findBanksByLikeType((name as Int)).toMutableList()

                // Type 1 also includes the points of type 4
                if (name == PointData.DEPARTMENT) {
                    // The CENTER rows are appended after the rows from the first query, with no
                    // deduplication, so the result lists the requested type first.
                    bankPoint =
                        db.pointDao.findBanksByLikeType(PointData.CENTER)
                    for (point in bankPoint) {
                        pointListFind.add(point)
                    }
                }

                findEntry = pointListFind
            }
            DBEnum.OPERATIONS -> {
                val operationsListFind: List<OperationsData> =
                    db.operationsDao.findOperations(name.toString())
                findEntry = operationsListFind
            }
            DBEnum.DEPARTMENTS -> {
                val departmentsListFind: List<DepartmentDbModel> =
                    db.departmentsDao.getAllEntry().filter { it.name.contains(name.toString(), true) }
                findEntry = departmentsListFind
            }
            else -> return emptyList()
        }

        return findEntry
    }

    /**
     * The key's runtime type must match the table: Long for COMPANY, DEPARTMENTS and TSP, String
     * for the rest. CURRENCY is looked up by code rather than by id.
     */
    fun findEntryInDB(
        id: Any,
        typeOfDao: DBEnum,
    ): AbstractEntity? {
        val findEntry: AbstractEntity?

        when (typeOfDao) {
            DBEnum.COMPANY -> findEntry = db.companyDao.findEntryById((id as Long))
            DBEnum.ACCOUNT -> findEntry = db.accountDao.findEntryById((id as String))
            DBEnum.BANK -> findEntry = db.bankDao.findEntryById((id as String))
            DBEnum.POINT -> findEntry = db.pointDao.findEntryById((id as String))
            DBEnum.CURRENCY -> findEntry = db.currencyDAO.findEntryByCode(id as String)
            DBEnum.OPERATIONS -> findEntry = db.operationsDao.findEntryById(id as String)
            DBEnum.DEPARTMENTS -> findEntry = db.departmentsDao.findEntryById(id as Long)
            DBEnum.TSP -> findEntry = db.tspDao.findEntryById(id as Long)
        }

        return findEntry
    }

    /**
     * Typed shortcuts that return PointData directly, without the DBEnum dispatch or casts.
     */
    fun getPointByExternalId(externalId: String): PointData? {
        return db.pointDao.findEntryByExternalId(externalId)
    }

    fun getPointById(id: String): PointData? {
        return db.pointDao.findEntryById(id)
    }

    /**
     * Only OPERATIONS deletes by id; for every other table the call does nothing.
     */
    fun deleteEntryById(
        typeOfDao: DBEnum,
        id: Long,
    ) {
        when (typeOfDao) {
            DBEnum.OPERATIONS -> db.operationsDao.deleteById(id)
            else -> {}
        }
    }

    fun deleteAllEntriesFromDB(typeOfDao: DBEnum) {
        when (typeOfDao) {
            DBEnum.COMPANY -> db.companyDao.deleteAll()
            DBEnum.ACCOUNT -> db.accountDao.deleteAll()
            DBEnum.BANK -> db.bankDao.deleteAll()
            DBEnum.POINT -> db.pointDao.deleteAll()
            DBEnum.CURRENCY -> db.currencyDAO.deleteAll()
            DBEnum.OPERATIONS -> db.operationsDao.deleteAll()
            DBEnum.DEPARTMENTS -> db.departmentsDao.deleteAll()
            DBEnum.TSP -> db.tspDao.deleteAll()
        }
    }

    fun deleteNotifications() {
        db.notificationCountDao.deleteAll()
    }

    fun deleteRequestFromDB(
        id: Long,
    ) {
    }

    /**
     * Every DBEnum constant has a branch, so the initial 0 is always replaced by the count the DAO
     * reports.
     */
    fun getCountFromDb(typeOfDao: DBEnum): Int? {
        var result: Int? = 0
        when (typeOfDao) {
            DBEnum.COMPANY -> result = db.companyDao.getCount()
            DBEnum.ACCOUNT -> result = db.accountDao.getCount()
            DBEnum.BANK -> result = db.bankDao.getCount()
            DBEnum.POINT -> result = db.pointDao.getCount()
            DBEnum.CURRENCY -> result = db.currencyDAO.getCount()
            DBEnum.OPERATIONS -> result = db.operationsDao.getCount()
            DBEnum.DEPARTMENTS -> result = db.departmentsDao.getCount()
            DBEnum.TSP -> result = db.tspDao.getCount()
        }
        return result
    }

    /**
     * Returns the DAO's LiveData directly, so observers receive the notification-count rows
     * without a blocking call here.
     */
    fun getLiveNotificationCount(): LiveData<List<NotificationsCountEntity>> {
        return db.notificationCountDao.getAllEntryLive()
    }

    fun update(
        entry: AbstractEntity,
    ) {
    }
}
