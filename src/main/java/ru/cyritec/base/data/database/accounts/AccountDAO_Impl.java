/*
 * Maps account records between AccountData objects and rows of the tbl_Accounts table through
 * Room's SQLite wrappers. The constructor builds three reusable statement adapters
 * (insert-or-replace, delete by number and update by number) plus a shared statement that clears
 * the table. The insert and update adapters copy twenty properties onto numbered placeholders in
 * the column order of their SQL. Reads run pooled queries and turn each cursor row back into an
 * AccountData, with flags stored as 1/0 integers. All methods block the calling thread and share
 * the one RoomDatabase handle.
 */
package ru.cyritec.base.data.database.accounts;

import androidx.room.util.CursorUtil;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room DAO for the `tbl_Accounts` table. Every write runs inside its own database transaction, so a
 * write that throws leaves the table unchanged. Rows are matched by `BaseNumber` for delete, update
 * and lookup.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AccountDAO_Impl implements AccountDAO {
    // The database handle that every adapter, statement and query in this class runs against;
    // transactions are opened and closed on it directly.
    private final RoomDatabase __db;

    // Compiles its INSERT once and rebinds it for each entity, so one adapter serves both insert
    // overloads.
    private final EntityInsertionAdapter<AccountData> __insertionAdapterOfAccountData;

    // Binds only the key column, so the other properties of the passed object play no part in
    // choosing which row is deleted.
    private final EntityDeletionOrUpdateAdapter<AccountData> __deletionAdapterOfAccountData;

    // Its statement has 21 placeholders: the twenty columns of the SET clause plus the key in the
    // WHERE clause.
    private final EntityDeletionOrUpdateAdapter<AccountData> __updateAdapterOfAccountData;

    // One reusable statement for clearing the table; each use must pair acquire with release so
    // the next call can reuse the compiled statement.
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    // Only builds the adapter objects; their SQL is compiled lazily on first use, so constructing
    // the DAO touches no tables.
    public AccountDAO_Impl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfAccountData = new EntityInsertionAdapter<AccountData>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE means a row that breaks a unique or primary key constraint is removed
                // and the new one written, so inserting an account that already exists overwrites
                // it instead of failing. The column order here fixes the placeholder indexes used
                // in bind below.
                return "INSERT OR REPLACE INTO `tbl_Accounts` (`BaseNumber`,`BaseCurrency`,`BaseName`,`BaseAliase`,`BaseBalance`,`BaseConstraints`,`BaseRate`,`BaseCardsAmount`,`BaseType`,`BaseTin`,`BaseRvc`,`BaseIsClosed`,`BaseIsCard`,`BaseIsCorporateCard`,`BaseIsCustoms`,`Blocked`,`EnabledOperations`,`AccountCardIndexInfo`,`AccountRestrictionInfo`,`AccountHoldListEtpInfo`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, AccountData value) {
                // Nullable text properties bind NULL when absent, so a missing value is stored as
                // SQL NULL and the read paths turn it back into null.
                if (value.getBaseNumber() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getBaseNumber());
                }
                if (value.getBaseCurrency() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getBaseCurrency());
                }
                if (value.getBaseName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getBaseName());
                }
                if (value.getBaseAliase() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getBaseAliase());
                }
                // Balance and rate are primitive doubles bound directly as REAL values with no
                // null branch; the next two numbers go in the same way as integers.
                stmt.bindDouble(5, value.getBaseBalance());
                final int _tmp;
                // Flags are stored as integers, with true as 1 and false as 0. The read paths turn
                // any nonzero value back into true, so a 2 written by other code still reads as
                // true.
                _tmp = value.getBaseConstraints() ? 1 : 0;
                stmt.bindLong(6, _tmp);
                stmt.bindDouble(7, value.getBaseRate());
                stmt.bindLong(8, value.getBaseCardsAmount());
                stmt.bindLong(9, value.getBaseType());
                if (value.getBaseTin() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getBaseTin());
                }
                if (value.getBaseRvc() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getBaseRvc());
                }
                final int _tmp_1;
                _tmp_1 = value.getBaseIsClosed() ? 1 : 0;
                stmt.bindLong(12, _tmp_1);
                final int _tmp_2;
                _tmp_2 = value.getBaseIsCard() ? 1 : 0;
                stmt.bindLong(13, _tmp_2);
                final int _tmp_3;
                _tmp_3 = value.getBaseIsCorporateCard() ? 1 : 0;
                stmt.bindLong(14, _tmp_3);
                final int _tmp_4;
                _tmp_4 = value.getBaseIsCustoms() ? 1 : 0;
                stmt.bindLong(15, _tmp_4);
                final int _tmp_5;
                // The `blocked` property is stored in the `Blocked` column. The read paths map
                // that column back to the same constructor argument.
                _tmp_5 = value.getBlocked() ? 1 : 0;
                stmt.bindLong(16, _tmp_5);
                // The last four text columns follow the same null rule; index 20 must stay the
                // final placeholder to match the twenty-column list in createQuery.
                if (value.getEnabledOperations() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.getEnabledOperations());
                }
                if (value.getAccountCardIndexInfo() == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.getAccountCardIndexInfo());
                }
                if (value.getAccountRestrictionInfo() == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, value.getAccountRestrictionInfo());
                }
                if (value.getAccountHoldListEtpInfo() == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, value.getAccountHoldListEtpInfo());
                }
            }
        };
        this.__deletionAdapterOfAccountData = new EntityDeletionOrUpdateAdapter<AccountData>(__db) {
            @Override
            public String createQuery() {
                // Binding a null number produces `BaseNumber = NULL`. In SQL that never matches, so
                // deleting an entity with no number removes nothing.
                return "DELETE FROM `tbl_Accounts` WHERE `BaseNumber` = ?";
            }

            // Only the number is read from the entity, so an object whose other fields differ from
            // the stored row still deletes that row.
            @Override
            public void bind(SupportSQLiteStatement stmt, AccountData value) {
                if (value.getBaseNumber() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getBaseNumber());
                }
            }
        };
        this.__updateAdapterOfAccountData = new EntityDeletionOrUpdateAdapter<AccountData>(__db) {
            @Override
            public String createQuery() {
                // OR ABORT makes a constraint violation stop this statement with an exception; the
                // surrounding transaction is then not marked successful and rolls back. The row to
                // change is found only by the WHERE placeholder.
                return "UPDATE OR ABORT `tbl_Accounts` SET `BaseNumber` = ?,`BaseCurrency` = ?,`BaseName` = ?,`BaseAliase` = ?,`BaseBalance` = ?,`BaseConstraints` = ?,`BaseRate` = ?,`BaseCardsAmount` = ?,`BaseType` = ?,`BaseTin` = ?,`BaseRvc` = ?,`BaseIsClosed` = ?,`BaseIsCard` = ?,`BaseIsCorporateCard` = ?,`BaseIsCustoms` = ?,`Blocked` = ?,`EnabledOperations` = ?,`AccountCardIndexInfo` = ?,`AccountRestrictionInfo` = ?,`AccountHoldListEtpInfo` = ? WHERE `BaseNumber` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, AccountData value) {
                // Indexes 1 to 20 repeat the insert binding exactly; keep both methods in step
                // when a column is added or reordered.
                if (value.getBaseNumber() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getBaseNumber());
                }
                if (value.getBaseCurrency() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getBaseCurrency());
                }
                if (value.getBaseName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getBaseName());
                }
                if (value.getBaseAliase() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getBaseAliase());
                }
                stmt.bindDouble(5, value.getBaseBalance());
                final int _tmp;
                _tmp = value.getBaseConstraints() ? 1 : 0;
                stmt.bindLong(6, _tmp);
                stmt.bindDouble(7, value.getBaseRate());
                stmt.bindLong(8, value.getBaseCardsAmount());
                stmt.bindLong(9, value.getBaseType());
                if (value.getBaseTin() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getBaseTin());
                }
                if (value.getBaseRvc() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getBaseRvc());
                }
                final int _tmp_1;
                _tmp_1 = value.getBaseIsClosed() ? 1 : 0;
                stmt.bindLong(12, _tmp_1);
                final int _tmp_2;
                _tmp_2 = value.getBaseIsCard() ? 1 : 0;
                stmt.bindLong(13, _tmp_2);
                final int _tmp_3;
                _tmp_3 = value.getBaseIsCorporateCard() ? 1 : 0;
                stmt.bindLong(14, _tmp_3);
                final int _tmp_4;
                _tmp_4 = value.getBaseIsCustoms() ? 1 : 0;
                stmt.bindLong(15, _tmp_4);
                final int _tmp_5;
                _tmp_5 = value.getBlocked() ? 1 : 0;
                stmt.bindLong(16, _tmp_5);
                if (value.getEnabledOperations() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.getEnabledOperations());
                }
                if (value.getAccountCardIndexInfo() == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.getAccountCardIndexInfo());
                }
                if (value.getAccountRestrictionInfo() == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, value.getAccountRestrictionInfo());
                }
                if (value.getAccountHoldListEtpInfo() == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, value.getAccountHoldListEtpInfo());
                }
                // Placeholder 21 is the WHERE key and takes the same number as SET placeholder 1.
                // An update therefore rewrites a row with its current number and never renames an
                // account, and a null number matches no row.
                if (value.getBaseNumber() == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindString(21, value.getBaseNumber());
                }
            }
        };
        // The text has no placeholders, so one compiled statement can be reused on every call with
        // nothing to bind.
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE from tbl_Accounts";
                return _query;
            }
        };
    }

    // Returns an empty list because every column is a text, number or boolean handled inline, so
    // this DAO needs no TypeConverter classes.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public long insert(final AccountData result) {
        // Guards against running on a coroutine context inherited from a Room suspending
        // transaction, where this blocking write would escape that transaction; Room throws in
        // that case.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The returned value is the SQLite rowid that executeInsert reports for the written
            // row, not the account number.
            final long _result = __insertionAdapterOfAccountData.insertAndReturnId(result);
            // Marking success before returning is what lets endTransaction commit; if the insert
            // throws, this line is skipped and the finally block rolls back.
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<Long> insert(final List<AccountData> results) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Ids come back one per entity, in the same order as the input list, and an empty list
            // writes nothing and yields an empty list. If a later entity fails, the rows already
            // inserted from this batch roll back as well.
            final List<Long> _result = __insertionAdapterOfAccountData.insertAndReturnIdsList(results);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(final AccountData result) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The adapter counts the rows it removes, but that count is dropped here, so a caller
            // can't tell whether the account existed.
            __deletionAdapterOfAccountData.handle(result);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void update(final AccountData result) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The affected-row count is dropped here as well. Updating an account that isn't
            // stored changes nothing and raises no error; it does not insert the account.
            __updateAdapterOfAccountData.handle(result);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        // The statement is taken before the transaction opens and released in finally after it
        // closes, so it goes back for reuse even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            // The number of deleted rows is discarded; the table ends empty whether it held zero
            // rows or many.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public AccountData findEntryById(final String id) {
        // Selects every column, so the read below can map each one by name onto the constructor
        // arguments.
        final String _sql = "SELECT * from tbl_Accounts where BaseNumber=?";
        // Takes a pooled query object sized for one argument; the finally block returns it to the
        // pool after the cursor that uses it is closed.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null id binds NULL. `BaseNumber = NULL` never matches, so findEntryById(null) always
        // returns null.
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }
        __db.assertNotSuspendingTransaction();
        // Passing null as the cancellation signal means the query can't be cancelled once it has
        // started.
        final Cursor _cursor = __db.query(_statement, null);
        try {
            // Column positions are looked up by name once, before any row is read. A missing
            // column throws IllegalArgumentException, which exposes a table whose schema no longer
            // matches this mapping.
            final int _cursorIndexOfBaseNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "BaseNumber");
            final int _cursorIndexOfBaseCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "BaseCurrency");
            final int _cursorIndexOfBaseName = CursorUtil.getColumnIndexOrThrow(_cursor, "BaseName");
            final int _cursorIndexOfBaseAliase = CursorUtil.getColumnIndexOrThrow(_cursor, "BaseAliase");
            final int _cursorIndexOfBaseBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "BaseBalance");
            final int _cursorIndexOfBaseConstraints = CursorUtil.getColumnIndexOrThrow(_cursor, "BaseConstraints");
            final int _cursorIndexOfBaseRate = CursorUtil.getColumnIndexOrThrow(_cursor, "BaseRate");
            final int _cursorIndexOfBaseCardsAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "BaseCardsAmount");
            final int _cursorIndexOfBaseType = CursorUtil.getColumnIndexOrThrow(_cursor, "BaseType");
            final int _cursorIndexOfBaseTin = CursorUtil.getColumnIndexOrThrow(_cursor, "BaseTin");
            final int _cursorIndexOfBaseRvc = CursorUtil.getColumnIndexOrThrow(_cursor, "BaseRvc");
            final int _cursorIndexOfBaseIsClosed = CursorUtil.getColumnIndexOrThrow(_cursor, "BaseIsClosed");
            final int _cursorIndexOfBaseIsCard = CursorUtil.getColumnIndexOrThrow(_cursor, "BaseIsCard");
            final int _cursorIndexOfBaseIsCorporateCard = CursorUtil.getColumnIndexOrThrow(_cursor, "BaseIsCorporateCard");
            final int _cursorIndexOfBaseIsCustoms = CursorUtil.getColumnIndexOrThrow(_cursor, "BaseIsCustoms");
            final int _cursorIndexOfBlocked = CursorUtil.getColumnIndexOrThrow(_cursor, "Blocked");
            final int _cursorIndexOfEnabledOperations = CursorUtil.getColumnIndexOrThrow(_cursor, "EnabledOperations");
            final int _cursorIndexOfAccountCardIndexInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "AccountCardIndexInfo");
            final int _cursorIndexOfAccountRestrictionInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "AccountRestrictionInfo");
            final int _cursorIndexOfAccountHoldListEtpInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "AccountHoldListEtpInfo");
            final AccountData _result;
            // Only the first row is read, and any further rows with the same number are ignored.
            // An empty cursor means no match, and the method returns null.
            if (_cursor.moveToFirst()) {
                final String _tmpBaseNumber;
                if (_cursor.isNull(_cursorIndexOfBaseNumber)) {
                    _tmpBaseNumber = null;
                } else {
                    _tmpBaseNumber = _cursor.getString(_cursorIndexOfBaseNumber);
                }
                final String _tmpBaseCurrency;
                if (_cursor.isNull(_cursorIndexOfBaseCurrency)) {
                    _tmpBaseCurrency = null;
                } else {
                    _tmpBaseCurrency = _cursor.getString(_cursorIndexOfBaseCurrency);
                }
                final String _tmpBaseName;
                if (_cursor.isNull(_cursorIndexOfBaseName)) {
                    _tmpBaseName = null;
                } else {
                    _tmpBaseName = _cursor.getString(_cursorIndexOfBaseName);
                }
                final String _tmpBaseAliase;
                if (_cursor.isNull(_cursorIndexOfBaseAliase)) {
                    _tmpBaseAliase = null;
                } else {
                    _tmpBaseAliase = _cursor.getString(_cursorIndexOfBaseAliase);
                }
                final double _tmpBaseBalance;
                // Primitive columns have no NULL branch: with Android's SQLite cursor a NULL
                // stored there reads as 0, and as false for flags.
                _tmpBaseBalance = _cursor.getDouble(_cursorIndexOfBaseBalance);
                final boolean _tmpBaseConstraints;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfBaseConstraints);
                // Any nonzero integer counts as true, the inverse of the 1/0 that bind writes.
                _tmpBaseConstraints = _tmp != 0;
                final double _tmpBaseRate;
                _tmpBaseRate = _cursor.getDouble(_cursorIndexOfBaseRate);
                final int _tmpBaseCardsAmount;
                _tmpBaseCardsAmount = _cursor.getInt(_cursorIndexOfBaseCardsAmount);
                final int _tmpBaseType;
                _tmpBaseType = _cursor.getInt(_cursorIndexOfBaseType);
                final String _tmpBaseTin;
                if (_cursor.isNull(_cursorIndexOfBaseTin)) {
                    _tmpBaseTin = null;
                } else {
                    _tmpBaseTin = _cursor.getString(_cursorIndexOfBaseTin);
                }
                final String _tmpBaseRvc;
                if (_cursor.isNull(_cursorIndexOfBaseRvc)) {
                    _tmpBaseRvc = null;
                } else {
                    _tmpBaseRvc = _cursor.getString(_cursorIndexOfBaseRvc);
                }
                final boolean _tmpBaseIsClosed;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfBaseIsClosed);
                _tmpBaseIsClosed = _tmp_1 != 0;
                final boolean _tmpBaseIsCard;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfBaseIsCard);
                _tmpBaseIsCard = _tmp_2 != 0;
                final boolean _tmpBaseIsCorporateCard;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfBaseIsCorporateCard);
                _tmpBaseIsCorporateCard = _tmp_3 != 0;
                final boolean _tmpBaseIsCustoms;
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfBaseIsCustoms);
                _tmpBaseIsCustoms = _tmp_4 != 0;
                final boolean _tmpBlocked;
                final int _tmp_5;
                _tmp_5 = _cursor.getInt(_cursorIndexOfBlocked);
                _tmpBlocked = _tmp_5 != 0;
                final String _tmpEnabledOperations;
                if (_cursor.isNull(_cursorIndexOfEnabledOperations)) {
                    _tmpEnabledOperations = null;
                } else {
                    _tmpEnabledOperations = _cursor.getString(_cursorIndexOfEnabledOperations);
                }
                final String _tmpAccountCardIndexInfo;
                if (_cursor.isNull(_cursorIndexOfAccountCardIndexInfo)) {
                    _tmpAccountCardIndexInfo = null;
                } else {
                    _tmpAccountCardIndexInfo = _cursor.getString(_cursorIndexOfAccountCardIndexInfo);
                }
                final String _tmpAccountRestrictionInfo;
                if (_cursor.isNull(_cursorIndexOfAccountRestrictionInfo)) {
                    _tmpAccountRestrictionInfo = null;
                } else {
                    _tmpAccountRestrictionInfo = _cursor.getString(_cursorIndexOfAccountRestrictionInfo);
                }
                final String _tmpAccountHoldListEtpInfo;
                if (_cursor.isNull(_cursorIndexOfAccountHoldListEtpInfo)) {
                    _tmpAccountHoldListEtpInfo = null;
                } else {
                    _tmpAccountHoldListEtpInfo = _cursor.getString(_cursorIndexOfAccountHoldListEtpInfo);
                }
                // Columns are fetched by name, so their order in the table doesn't matter, but
                // these twenty values must follow AccountData's constructor parameter order
                // exactly.
                _result = new AccountData(_tmpBaseNumber,_tmpBaseCurrency,_tmpBaseName,_tmpBaseAliase,_tmpBaseBalance,_tmpBaseConstraints,_tmpBaseRate,_tmpBaseCardsAmount,_tmpBaseType,_tmpBaseTin,_tmpBaseRvc,_tmpBaseIsClosed,_tmpBaseIsCard,_tmpBaseIsCorporateCard,_tmpBaseIsCustoms,_tmpBlocked,_tmpEnabledOperations,_tmpAccountCardIndexInfo,_tmpAccountRestrictionInfo,_tmpAccountHoldListEtpInfo);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<AccountData> getAllEntry() {
        // There is no ORDER BY, so rows come back in whatever order SQLite scans the table and
        // callers can't rely on any sort.
        final String _sql = "SELECT * from tbl_Accounts";
        // Takes a pooled query with no argument slots, since this query binds nothing.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = __db.query(_statement, null);
        try {
            final int _cursorIndexOfBaseNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "BaseNumber");
            final int _cursorIndexOfBaseCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "BaseCurrency");
            final int _cursorIndexOfBaseName = CursorUtil.getColumnIndexOrThrow(_cursor, "BaseName");
            final int _cursorIndexOfBaseAliase = CursorUtil.getColumnIndexOrThrow(_cursor, "BaseAliase");
            final int _cursorIndexOfBaseBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "BaseBalance");
            final int _cursorIndexOfBaseConstraints = CursorUtil.getColumnIndexOrThrow(_cursor, "BaseConstraints");
            final int _cursorIndexOfBaseRate = CursorUtil.getColumnIndexOrThrow(_cursor, "BaseRate");
            final int _cursorIndexOfBaseCardsAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "BaseCardsAmount");
            final int _cursorIndexOfBaseType = CursorUtil.getColumnIndexOrThrow(_cursor, "BaseType");
            final int _cursorIndexOfBaseTin = CursorUtil.getColumnIndexOrThrow(_cursor, "BaseTin");
            final int _cursorIndexOfBaseRvc = CursorUtil.getColumnIndexOrThrow(_cursor, "BaseRvc");
            final int _cursorIndexOfBaseIsClosed = CursorUtil.getColumnIndexOrThrow(_cursor, "BaseIsClosed");
            final int _cursorIndexOfBaseIsCard = CursorUtil.getColumnIndexOrThrow(_cursor, "BaseIsCard");
            final int _cursorIndexOfBaseIsCorporateCard = CursorUtil.getColumnIndexOrThrow(_cursor, "BaseIsCorporateCard");
            final int _cursorIndexOfBaseIsCustoms = CursorUtil.getColumnIndexOrThrow(_cursor, "BaseIsCustoms");
            final int _cursorIndexOfBlocked = CursorUtil.getColumnIndexOrThrow(_cursor, "Blocked");
            final int _cursorIndexOfEnabledOperations = CursorUtil.getColumnIndexOrThrow(_cursor, "EnabledOperations");
            final int _cursorIndexOfAccountCardIndexInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "AccountCardIndexInfo");
            final int _cursorIndexOfAccountRestrictionInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "AccountRestrictionInfo");
            final int _cursorIndexOfAccountHoldListEtpInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "AccountHoldListEtpInfo");
            // The list is presized from the cursor's row count so it doesn't grow while filling;
            // an empty table gives an empty list, never null.
            final List<AccountData> _result = new ArrayList<AccountData>(_cursor.getCount());
            // The cursor starts before the first row, so moveToNext visits every row once, and
            // unlike findEntryById every row becomes an item.
            while(_cursor.moveToNext()) {
                final AccountData _item;
                final String _tmpBaseNumber;
                if (_cursor.isNull(_cursorIndexOfBaseNumber)) {
                    _tmpBaseNumber = null;
                } else {
                    _tmpBaseNumber = _cursor.getString(_cursorIndexOfBaseNumber);
                }
                final String _tmpBaseCurrency;
                if (_cursor.isNull(_cursorIndexOfBaseCurrency)) {
                    _tmpBaseCurrency = null;
                } else {
                    _tmpBaseCurrency = _cursor.getString(_cursorIndexOfBaseCurrency);
                }
                final String _tmpBaseName;
                if (_cursor.isNull(_cursorIndexOfBaseName)) {
                    _tmpBaseName = null;
                } else {
                    _tmpBaseName = _cursor.getString(_cursorIndexOfBaseName);
                }
                final String _tmpBaseAliase;
                if (_cursor.isNull(_cursorIndexOfBaseAliase)) {
                    _tmpBaseAliase = null;
                } else {
                    _tmpBaseAliase = _cursor.getString(_cursorIndexOfBaseAliase);
                }
                final double _tmpBaseBalance;
                _tmpBaseBalance = _cursor.getDouble(_cursorIndexOfBaseBalance);
                final boolean _tmpBaseConstraints;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfBaseConstraints);
                _tmpBaseConstraints = _tmp != 0;
                final double _tmpBaseRate;
                _tmpBaseRate = _cursor.getDouble(_cursorIndexOfBaseRate);
                final int _tmpBaseCardsAmount;
                _tmpBaseCardsAmount = _cursor.getInt(_cursorIndexOfBaseCardsAmount);
                final int _tmpBaseType;
                _tmpBaseType = _cursor.getInt(_cursorIndexOfBaseType);
                final String _tmpBaseTin;
                if (_cursor.isNull(_cursorIndexOfBaseTin)) {
                    _tmpBaseTin = null;
                } else {
                    _tmpBaseTin = _cursor.getString(_cursorIndexOfBaseTin);
                }
                final String _tmpBaseRvc;
                if (_cursor.isNull(_cursorIndexOfBaseRvc)) {
                    _tmpBaseRvc = null;
                } else {
                    _tmpBaseRvc = _cursor.getString(_cursorIndexOfBaseRvc);
                }
                final boolean _tmpBaseIsClosed;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfBaseIsClosed);
                _tmpBaseIsClosed = _tmp_1 != 0;
                final boolean _tmpBaseIsCard;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfBaseIsCard);
                _tmpBaseIsCard = _tmp_2 != 0;
                final boolean _tmpBaseIsCorporateCard;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfBaseIsCorporateCard);
                _tmpBaseIsCorporateCard = _tmp_3 != 0;
                final boolean _tmpBaseIsCustoms;
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfBaseIsCustoms);
                _tmpBaseIsCustoms = _tmp_4 != 0;
                final boolean _tmpBlocked;
                final int _tmp_5;
                _tmp_5 = _cursor.getInt(_cursorIndexOfBlocked);
                _tmpBlocked = _tmp_5 != 0;
                final String _tmpEnabledOperations;
                if (_cursor.isNull(_cursorIndexOfEnabledOperations)) {
                    _tmpEnabledOperations = null;
                } else {
                    _tmpEnabledOperations = _cursor.getString(_cursorIndexOfEnabledOperations);
                }
                final String _tmpAccountCardIndexInfo;
                if (_cursor.isNull(_cursorIndexOfAccountCardIndexInfo)) {
                    _tmpAccountCardIndexInfo = null;
                } else {
                    _tmpAccountCardIndexInfo = _cursor.getString(_cursorIndexOfAccountCardIndexInfo);
                }
                final String _tmpAccountRestrictionInfo;
                if (_cursor.isNull(_cursorIndexOfAccountRestrictionInfo)) {
                    _tmpAccountRestrictionInfo = null;
                } else {
                    _tmpAccountRestrictionInfo = _cursor.getString(_cursorIndexOfAccountRestrictionInfo);
                }
                final String _tmpAccountHoldListEtpInfo;
                if (_cursor.isNull(_cursorIndexOfAccountHoldListEtpInfo)) {
                    _tmpAccountHoldListEtpInfo = null;
                } else {
                    _tmpAccountHoldListEtpInfo = _cursor.getString(_cursorIndexOfAccountHoldListEtpInfo);
                }
                // This uses the same twenty-argument mapping as findEntryById, so a column change
                // must be made in both read paths and both bind methods.
                _item = new AccountData(_tmpBaseNumber,_tmpBaseCurrency,_tmpBaseName,_tmpBaseAliase,_tmpBaseBalance,_tmpBaseConstraints,_tmpBaseRate,_tmpBaseCardsAmount,_tmpBaseType,_tmpBaseTin,_tmpBaseRvc,_tmpBaseIsClosed,_tmpBaseIsCard,_tmpBaseIsCorporateCard,_tmpBaseIsCustoms,_tmpBlocked,_tmpEnabledOperations,_tmpAccountCardIndexInfo,_tmpAccountRestrictionInfo,_tmpAccountHoldListEtpInfo);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public int getCount() {
        // count(*) always yields exactly one row, even for an empty table, so the else branch
        // below is only a fallback.
        final String _sql = "SELECT count(*) from tbl_Accounts";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = __db.query(_statement, null);
        try {
            final int _result;
            if (_cursor.moveToFirst()) {
                // Column 0 is read by position because the query selects nothing but the count.
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
