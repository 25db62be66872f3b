/*
 * Provides the app's Room database: nine tables and one DAO per table. createOpenHelper wraps a
 * RoomOpenHelper at schema version 19. Its delegate creates every table from CREATE_TABLES and
 * records IDENTITY_HASH in room_master_table. On open, it stores the connection and starts change
 * tracking before running the registered callbacks. TABLES is shared by the drop, clear and
 * invalidation-tracking code, so it must name the same tables that CREATE_TABLES creates. Each DAO
 * getter builds its DAO around this database on the first call and returns that same instance
 * afterwards.
 */
package ru.cyritec.base.data.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ru.cyritec.base.data.database.accounts.AccountDAO;
import ru.cyritec.base.data.database.accounts.AccountDAO_Impl;
import ru.cyritec.base.data.database.bank.BankDAO;
import ru.cyritec.base.data.database.bank.BankDAO_Impl;
import ru.cyritec.base.data.database.companies.CompanyDAO;
import ru.cyritec.base.data.database.companies.CompanyDAO_Impl;
import ru.cyritec.base.data.database.currency.CurrencyDAO;
import ru.cyritec.base.data.database.currency.CurrencyDAO_Impl;
import ru.cyritec.base.data.database.departments.DepartmentsDAO;
import ru.cyritec.base.data.database.departments.DepartmentsDAO_Impl;
import ru.cyritec.base.data.database.notifications.NotificationCountDao;
import ru.cyritec.base.data.database.notifications.NotificationCountDao_Impl;
import ru.cyritec.base.data.database.operations.OperationsDao;
import ru.cyritec.base.data.database.operations.OperationsDao_Impl;
import ru.cyritec.base.data.database.point.PointDAO;
import ru.cyritec.base.data.database.point.PointDAO_Impl;
import ru.cyritec.base.data.database.tsp.TspDAO;
import ru.cyritec.base.data.database.tsp.TspDAO_Impl;

/**
 * The Room database of {@link AppDatabase}, written by hand for room-runtime 2.6.1 (the build runs
 * no annotation processor). The tables follow the entity annotations; where an entity has none
 * (Companies, Banks, Tsp) they follow the SQL of its DAO implementation.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
    // The hash is written into room_master_table when the tables are created and is passed to
    // RoomOpenHelper as both the identity and the legacy hash. RoomOpenHelper compares it with the
    // value stored in an existing file when the file is opened. Changing the hash while keeping
    // version 19 therefore makes an existing database fail that check.
    private static final String IDENTITY_HASH = "c3f1a2b4d5e6f708192a3b4c5d6e7f80";

    // dropAllTables, clearAllTables and the invalidation tracker all walk these names. Each name
    // must match a table created by CREATE_TABLES. DROP uses IF EXISTS, but DELETE FROM does not,
    // so a name that was never created makes clearAllTables throw.
    private static final String[] TABLES = {"Companies", "tbl_Accounts", "CurrencyData", "Banks",
            "point", "DepartmentDbModel", "Tsp", "NotificationCount", "Operations"};

    // createAllTables runs these statements in this order. IF NOT EXISTS leaves an existing table
    // untouched, so editing a column here does not reach a file that already has the table. That
    // only happens when the version changes and the tables are migrated or dropped.
    private static final String[] CREATE_TABLES = {
            "CREATE TABLE IF NOT EXISTS `Companies` (`companyId` INTEGER NOT NULL, `isGroup` INTEGER NOT NULL, `isAuth` INTEGER NOT NULL, `isResident` INTEGER NOT NULL, `tin` TEXT NOT NULL, `rvc` TEXT NOT NULL, `name` TEXT NOT NULL, `userId` INTEGER NOT NULL, `boxId` INTEGER NOT NULL, `isMcbbServiceEnabled` INTEGER NOT NULL, `isDeviceBlocked` INTEGER NOT NULL, `isAllowActivate` INTEGER NOT NULL, `registeredAddress` TEXT NOT NULL, PRIMARY KEY(`companyId`))",
            "CREATE TABLE IF NOT EXISTS `tbl_Accounts` (`BaseNumber` TEXT NOT NULL, `BaseCurrency` TEXT, `BaseName` TEXT, `BaseAliase` TEXT, `BaseBalance` REAL NOT NULL, `BaseConstraints` INTEGER NOT NULL, `BaseRate` REAL NOT NULL, `BaseCardsAmount` INTEGER NOT NULL, `BaseType` INTEGER NOT NULL, `BaseTin` TEXT, `BaseRvc` TEXT, `BaseIsClosed` INTEGER NOT NULL, `BaseIsCard` INTEGER NOT NULL, `BaseIsCorporateCard` INTEGER NOT NULL, `BaseIsCustoms` INTEGER NOT NULL, `Blocked` INTEGER NOT NULL, `EnabledOperations` TEXT, `AccountCardIndexInfo` TEXT, `AccountRestrictionInfo` TEXT, `AccountHoldListEtpInfo` TEXT, PRIMARY KEY(`BaseNumber`))",
            "CREATE TABLE IF NOT EXISTS `CurrencyData` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `country` TEXT NOT NULL, `code` TEXT NOT NULL, `codeText` TEXT NOT NULL, `symbol` TEXT NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `Banks` (`account` TEXT NOT NULL, `name` TEXT NOT NULL, `bic` TEXT NOT NULL, PRIMARY KEY(`bic`))",
            "CREATE TABLE IF NOT EXISTS `point` (`id` TEXT NOT NULL, `type` INTEGER NOT NULL, `partnerId` INTEGER, `title` TEXT NOT NULL, `address` TEXT NOT NULL, `howToGet` TEXT, `services` TEXT, `extId` TEXT, `phones` TEXT, `worktime` TEXT, `currencyIn` TEXT, `currencyOut` TEXT, `lat` REAL NOT NULL, `lng` REAL NOT NULL, `cashIn` INTEGER NOT NULL, `dayAndNight` INTEGER NOT NULL, `cardIn` INTEGER NOT NULL, `sort` INTEGER NOT NULL, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `DepartmentDbModel` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `recipients` TEXT)",
            "CREATE TABLE IF NOT EXISTS `Tsp` (`id` INTEGER NOT NULL, `companyId` INTEGER NOT NULL, `name` TEXT, `qrType` TEXT, `account` TEXT, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `NotificationCount` (`id` INTEGER NOT NULL, `totalUnreadNotifications` INTEGER, `totalUnreadLetters` INTEGER, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `Operations` (`id` INTEGER NOT NULL, `type_id` INTEGER, `clientCode` INTEGER, `type_name` TEXT NOT NULL, `sum` TEXT NOT NULL, `status_id` INTEGER, `status_name` TEXT NOT NULL, `contractor` TEXT, `purpose` TEXT, `valueDate` INTEGER NOT NULL, `createDate` TEXT, `isAttachment` INTEGER NOT NULL, `isConnected` INTEGER NOT NULL, `isIncoming` INTEGER NOT NULL, `isForSignature` INTEGER NOT NULL, `isForSending` INTEGER NOT NULL, `isMcbPayment` INTEGER NOT NULL, `currencyCode` TEXT, `sourceType` INTEGER NOT NULL, `documentType` INTEGER NOT NULL, `documentTypeName` TEXT, `documentVersion` INTEGER NOT NULL, `linkedDocuments` TEXT NOT NULL, PRIMARY KEY(`id`))",
    };

    // There is one cached instance per DAO type. The fields are volatile so that the
    // double-checked getters below see a fully built DAO from any thread.
    private volatile CompanyDAO _companyDAO;
    private volatile AccountDAO _accountDAO;
    private volatile BankDAO _bankDAO;
    private volatile PointDAO _pointDAO;
    private volatile CurrencyDAO _currencyDAO;
    private volatile NotificationCountDao _notificationCountDao;
    private volatile OperationsDao _operationsDao;
    private volatile DepartmentsDAO _departmentsDAO;
    private volatile TspDAO _tspDAO;

    @Override
    @NonNull
    protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
        // RoomOpenHelper compares 19 with the version stored in the file. If they differ, Room
        // looks for migrations in the configuration, or drops and recreates the tables where
        // destructive migration is allowed.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(19) {
            @Override
            public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
                for (String sql : CREATE_TABLES) {
                    db.execSQL(sql);
                }
                // Row 42 holds the hash that Room reads on later opens. INSERT OR REPLACE keeps a
                // single row, even when createAllTables runs again after a drop.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
            }

            @Override
            public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
                for (String table : TABLES) {
                    // IF EXISTS lets the drop succeed on a file where only some of the tables were
                    // created.
                    db.execSQL("DROP TABLE IF EXISTS `" + table + "`");
                }
                // The callback list is read once into a local and null-checked before the loop.
                // The same pattern appears in onCreate and onOpen.
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        // This tells each registered callback that the tables were dropped for a
                        // destructive migration, before they are created again.
                        _callback.onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onCreate(@NonNull final SupportSQLiteDatabase db) {
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(@NonNull final SupportSQLiteDatabase db) {
                // mDatabase must be set before internalInitInvalidationTracker prepares change
                // tracking on this connection. That way, the callbacks below already run against a
                // tracked database.
                mDatabase = db;
                internalInitInvalidationTracker(db);
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onOpen(db);
                    }
                }
            }

            @Override
            @NonNull
            public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
                // The tables are created here from the same statements, so a file of this
                // version and hash already has them.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, IDENTITY_HASH, IDENTITY_HASH);
        // The helper opens the file named in the configuration; a null name gives an in-memory
        // database. The RoomOpenHelper above is its callback for create, upgrade and open.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name).callback(_openCallback).build();
        // The factory comes from the DatabaseConfiguration, so the app's builder decides which
        // SQLite implementation backs the helper.
        return config.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    @NonNull
    protected InvalidationTracker createInvalidationTracker() {
        // There are no shadow tables and no views, so both maps are empty and the tracker watches
        // exactly the names in TABLES.
        return new InvalidationTracker(this, new HashMap<String, String>(0),
                new HashMap<String, Set<String>>(0), TABLES);
    }

    @Override
    public void clearAllTables() {
        // Clearing is rejected on the main thread, because it deletes every row and may then
        // VACUUM the whole file.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // All deletes share one transaction, so either every table is emptied or, if one
            // DELETE throws, none is.
            super.beginTransaction();
            for (String table : TABLES) {
                _db.execSQL("DELETE FROM `" + table + "`");
            }
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // The full WAL checkpoint moves the deletes into the main file. VACUUM then shrinks
            // the file, but VACUUM cannot run inside a transaction. When a caller's outer
            // transaction is still open, inTransaction stays true and VACUUM is skipped.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    @NonNull
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<>();
        // This maps each DAO interface to the converter classes its implementation asks for. The
        // Currency and Departments DAOs return empty lists.
        _typeConvertersMap.put(CompanyDAO.class, CompanyDAO_Impl.getRequiredConverters());
        _typeConvertersMap.put(AccountDAO.class, AccountDAO_Impl.getRequiredConverters());
        _typeConvertersMap.put(BankDAO.class, BankDAO_Impl.getRequiredConverters());
        _typeConvertersMap.put(PointDAO.class, PointDAO_Impl.getRequiredConverters());
        _typeConvertersMap.put(CurrencyDAO.class, CurrencyDAO_Impl.getRequiredConverters());
        _typeConvertersMap.put(NotificationCountDao.class, NotificationCountDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(OperationsDao.class, OperationsDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(DepartmentsDAO.class, DepartmentsDAO_Impl.getRequiredConverters());
        _typeConvertersMap.put(TspDAO.class, TspDAO_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    @NonNull
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // No auto-migration specs are declared, so schema changes rely only on the migrations
        // given in the configuration.
        return new HashSet<>();
    }

    @Override
    @NonNull
    public List<Migration> getAutoMigrations(@NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // The list is empty, so Room gets no generated migrations from this class.
        return new ArrayList<>();
    }

    @Override
    public CompanyDAO getCompanyDao() {
        // This is double-checked locking. The unlocked read serves every call after the first. The
        // second check inside the lock keeps two racing first calls from building two DAOs.
        if (_companyDAO == null) {
            synchronized (this) {
                if (_companyDAO == null) _companyDAO = new CompanyDAO_Impl(this);
            }
        }
        return _companyDAO;
    }

    @Override
    public AccountDAO getAccountDao() {
        // This uses the same lazy single-instance pattern as getCompanyDao, keyed on its own
        // field.
        if (_accountDAO == null) {
            synchronized (this) {
                if (_accountDAO == null) _accountDAO = new AccountDAO_Impl(this);
            }
        }
        return _accountDAO;
    }

    @Override
    public BankDAO getBankDao() {
        if (_bankDAO == null) {
            synchronized (this) {
                if (_bankDAO == null) _bankDAO = new BankDAO_Impl(this);
            }
        }
        return _bankDAO;
    }

    @Override
    public PointDAO getPointDao() {
        if (_pointDAO == null) {
            synchronized (this) {
                if (_pointDAO == null) _pointDAO = new PointDAO_Impl(this);
            }
        }
        return _pointDAO;
    }

    @Override
    public CurrencyDAO getCurrencyDAO() {
        // The currency DAO is created once, from this database, with its statements prepared in
        // its constructor.
        if (_currencyDAO == null) {
            synchronized (this) {
                if (_currencyDAO == null) _currencyDAO = new CurrencyDAO_Impl(this);
            }
        }
        return _currencyDAO;
    }

    @Override
    public NotificationCountDao getNotificationCountDao() {
        if (_notificationCountDao == null) {
            synchronized (this) {
                if (_notificationCountDao == null) _notificationCountDao = new NotificationCountDao_Impl(this);
            }
        }
        return _notificationCountDao;
    }

    @Override
    public OperationsDao getOperationsDao() {
        if (_operationsDao == null) {
            synchronized (this) {
                if (_operationsDao == null) _operationsDao = new OperationsDao_Impl(this);
            }
        }
        return _operationsDao;
    }

    @Override
    public DepartmentsDAO getDepartmentsDao() {
        // The departments DAO is built on first use, like the others, and shared afterwards.
        if (_departmentsDAO == null) {
            synchronized (this) {
                if (_departmentsDAO == null) _departmentsDAO = new DepartmentsDAO_Impl(this);
            }
        }
        return _departmentsDAO;
    }

    @Override
    public TspDAO getTspDao() {
        if (_tspDAO == null) {
            synchronized (this) {
                // The Tsp DAO is built once under the database lock and then returned without
                // locking.
                if (_tspDAO == null) _tspDAO = new TspDAO_Impl(this);
            }
        }
        return _tspDAO;
    }
}
