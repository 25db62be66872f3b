/*
 * Maps CompanyData objects to and from the 13-column `Companies` table through Room, using
 * companyId as the row key for delete, update and lookup. The constructor builds insert, delete
 * and update adapters and a shared delete-all statement. Each write method wraps its adapter call
 * in a transaction that commits only after the call returns. Booleans are stored as 1 or 0 and
 * read back as true for any nonzero integer, strings keep NULL as null, and ids are stored as
 * 64-bit integers. findEntryById and getAllEntry repeat the same cursor-to-object mapping, and
 * both copies must stay in step with the column order in the bind methods and the CompanyData
 * constructor.
 */
package ru.cyritec.base.data.database.companies;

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

@SuppressWarnings("unchecked")
public final class CompanyDAO_Impl implements CompanyDAO {
  /**
   * Database handle used by every adapter, shared statement and query below.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CompanyData> __insertionAdapterOfCompanyData;

  private final EntityDeletionOrUpdateAdapter<CompanyData> __deletionAdapterOfCompanyData;

  private final EntityDeletionOrUpdateAdapter<CompanyData> __updateAdapterOfCompanyData;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public CompanyDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCompanyData = new EntityInsertionAdapter<CompanyData>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE overwrites a clashing row instead of failing. Placeholders 1 to 13
        // follow this column list, so bind must use the same order.
        return "INSERT OR REPLACE INTO `Companies` (`companyId`,`isGroup`,`isAuth`,`isResident`,`tin`,`rvc`,`name`,`userId`,`boxId`,`isMcbbServiceEnabled`,`isDeviceBlocked`,`isAllowActivate`,`registeredAddress`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CompanyData value) {
        // companyId comes from a primitive long, so it is always bound as a number and never as
        // NULL.
        stmt.bindLong(1, value.getCompanyId());
        final int _tmp;
        // SQLite has no boolean type, so each flag is written as 1 or 0. The readers below undo
        // this with != 0.
        _tmp = value.isGroup() ? 1 : 0;
        stmt.bindLong(2, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isAuth() ? 1 : 0;
        stmt.bindLong(3, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isResident() ? 1 : 0;
        stmt.bindLong(4, _tmp_2);
        // The three text fields may be null and are then bound as SQL NULL, so every position is
        // still set.
        if (value.getBaseTin() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getBaseTin());
        }
        if (value.getBaseRvc() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getBaseRvc());
        }
        if (value.getBaseName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getBaseName());
        }
        // userId and boxId are primitive longs and are always bound as numbers.
        stmt.bindLong(8, value.getUserId());
        stmt.bindLong(9, value.getBoxId());
        final int _tmp_3;
        _tmp_3 = value.isMcbbServiceEnabled() ? 1 : 0;
        stmt.bindLong(10, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.isDeviceBlocked() ? 1 : 0;
        stmt.bindLong(11, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.isAllowActivate() ? 1 : 0;
        stmt.bindLong(12, _tmp_5);
        if (value.getRegisteredAddress() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getRegisteredAddress());
        }
      }
    };
    // Delete adapter: handle() runs its statement for the passed object.
    this.__deletionAdapterOfCompanyData = new EntityDeletionOrUpdateAdapter<CompanyData>(__db) {
      @Override
      public String createQuery() {
        // Only the companyId of the passed object is used. All other fields are ignored, so a
        // stale copy with the right id still deletes the row.
        return "DELETE FROM `Companies` WHERE `companyId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CompanyData value) {
        stmt.bindLong(1, value.getCompanyId());
      }
    };
    this.__updateAdapterOfCompanyData = new EntityDeletionOrUpdateAdapter<CompanyData>(__db) {
      @Override
      public String createQuery() {
        // companyId appears both in SET and in WHERE. Both are bound from the same getCompanyId(),
        // so the key never changes. An object whose id has no row updates nothing and raises no
        // error, and OR ABORT makes a constraint conflict throw.
        return "UPDATE OR ABORT `Companies` SET `companyId` = ?,`isGroup` = ?,`isAuth` = ?,`isResident` = ?,`tin` = ?,`rvc` = ?,`name` = ?,`userId` = ?,`boxId` = ?,`isMcbbServiceEnabled` = ?,`isDeviceBlocked` = ?,`isAllowActivate` = ?,`registeredAddress` = ? WHERE `companyId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CompanyData value) {
        stmt.bindLong(1, value.getCompanyId());
        final int _tmp;
        _tmp = value.isGroup() ? 1 : 0;
        stmt.bindLong(2, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isAuth() ? 1 : 0;
        stmt.bindLong(3, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isResident() ? 1 : 0;
        stmt.bindLong(4, _tmp_2);
        if (value.getBaseTin() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getBaseTin());
        }
        if (value.getBaseRvc() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getBaseRvc());
        }
        if (value.getBaseName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getBaseName());
        }
        stmt.bindLong(8, value.getUserId());
        stmt.bindLong(9, value.getBoxId());
        final int _tmp_3;
        _tmp_3 = value.isMcbbServiceEnabled() ? 1 : 0;
        stmt.bindLong(10, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.isDeviceBlocked() ? 1 : 0;
        stmt.bindLong(11, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.isAllowActivate() ? 1 : 0;
        stmt.bindLong(12, _tmp_5);
        if (value.getRegisteredAddress() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getRegisteredAddress());
        }
        // Placeholder 14 is the WHERE key and must stay equal to placeholder 1.
        stmt.bindLong(14, value.getCompanyId());
      }
    };
    // One compiled statement reused by deleteAll through acquire and release.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM  Companies";
        return _query;
      }
    };
  }

  /**
   * Returns an empty list because the booleans and ids are converted inline in bind and in the
   * readers.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public long insert(final CompanyData obj) {
    // Room check that this blocking call is not made inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the rowid of the inserted or replacing row.
      long _result = __insertionAdapterOfCompanyData.insertAndReturnId(obj);
      // Commit happens only if the insert returned normally. An exception skips this line, and
      // endTransaction rolls back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final CompanyData obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the delete by companyId. A missing row deletes nothing and does not throw.
      __deletionAdapterOfCompanyData.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final CompanyData obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Writes all 13 columns over the row with the same companyId.
      __updateAdapterOfCompanyData.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in finally after
    // endTransaction, so it is returned even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public CompanyData findEntryById(final long id) {
    // The id is a primitive long, so it is bound directly with no null branch.
    final String _sql = "select * from  Companies where companyId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement, null);
    try {
      // Each column index is looked up once by name. A renamed or missing column throws here
      // instead of reading the wrong field.
      final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "companyId");
      final int _cursorIndexOfIsGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "isGroup");
      final int _cursorIndexOfIsAuth = CursorUtil.getColumnIndexOrThrow(_cursor, "isAuth");
      final int _cursorIndexOfIsResident = CursorUtil.getColumnIndexOrThrow(_cursor, "isResident");
      final int _cursorIndexOfBaseTin = CursorUtil.getColumnIndexOrThrow(_cursor, "tin");
      final int _cursorIndexOfBaseRvc = CursorUtil.getColumnIndexOrThrow(_cursor, "rvc");
      final int _cursorIndexOfBaseName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfBoxId = CursorUtil.getColumnIndexOrThrow(_cursor, "boxId");
      final int _cursorIndexOfIsMcbbServiceEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isMcbbServiceEnabled");
      final int _cursorIndexOfIsDeviceBlocked = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeviceBlocked");
      final int _cursorIndexOfIsAllowActivate = CursorUtil.getColumnIndexOrThrow(_cursor, "isAllowActivate");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "registeredAddress");
      final CompanyData _result;
      // Only the first row is read; companyId is the delete and update key, so at most one row is
      // expected.
      if(_cursor.moveToFirst()) {
        final long _tmpCompanyId;
        // The numeric columns are read with getLong to keep the full 64-bit range written by
        // bindLong.
        _tmpCompanyId = _cursor.getLong(_cursorIndexOfCompanyId);
        final boolean _tmpIsGroup;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsGroup);
        // Any nonzero stored value reads as true: 1 or 2 both give true, and only 0 gives false.
        _tmpIsGroup = _tmp != 0;
        final boolean _tmpIsAuth;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsAuth);
        _tmpIsAuth = _tmp_1 != 0;
        final boolean _tmpIsResident;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsResident);
        _tmpIsResident = _tmp_2 != 0;
        // The text columns are checked with isNull first, so a stored NULL becomes a Java null
        // rather than going through getString.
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
        final String _tmpBaseName;
        if (_cursor.isNull(_cursorIndexOfBaseName)) {
          _tmpBaseName = null;
        } else {
          _tmpBaseName = _cursor.getString(_cursorIndexOfBaseName);
        }
        final long _tmpUserId;
        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        final long _tmpBoxId;
        _tmpBoxId = _cursor.getLong(_cursorIndexOfBoxId);
        final boolean _tmpIsMcbbServiceEnabled;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsMcbbServiceEnabled);
        _tmpIsMcbbServiceEnabled = _tmp_3 != 0;
        final boolean _tmpIsDeviceBlocked;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsDeviceBlocked);
        _tmpIsDeviceBlocked = _tmp_4 != 0;
        final boolean _tmpIsAllowActivate;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsAllowActivate);
        _tmpIsAllowActivate = _tmp_5 != 0;
        final String _tmpAddress;
        if (_cursor.isNull(_cursorIndexOfAddress)) {
          _tmpAddress = null;
        } else {
          _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
        }
        // The thirteen arguments follow table column order. Swapping two of the same type, such as
        // userId and boxId, would still compile but put the values in the wrong fields.
        _result = new CompanyData(_tmpCompanyId,_tmpIsGroup,_tmpIsAuth,_tmpIsResident,_tmpBaseTin,_tmpBaseRvc,_tmpBaseName,_tmpUserId,_tmpBoxId,_tmpIsMcbbServiceEnabled,_tmpIsDeviceBlocked,_tmpIsAllowActivate,_tmpAddress);
      } else {
        // No row with that id gives null, so callers must check the result.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<CompanyData> getAllEntry() {
    final String _sql = "select * from Companies";
    // The query has no arguments, so it is acquired with 0 bind slots.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement, null);
    try {
      final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "companyId");
      final int _cursorIndexOfIsGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "isGroup");
      final int _cursorIndexOfIsAuth = CursorUtil.getColumnIndexOrThrow(_cursor, "isAuth");
      final int _cursorIndexOfIsResident = CursorUtil.getColumnIndexOrThrow(_cursor, "isResident");
      final int _cursorIndexOfBaseTin = CursorUtil.getColumnIndexOrThrow(_cursor, "tin");
      final int _cursorIndexOfBaseRvc = CursorUtil.getColumnIndexOrThrow(_cursor, "rvc");
      final int _cursorIndexOfBaseName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfBoxId = CursorUtil.getColumnIndexOrThrow(_cursor, "boxId");
      final int _cursorIndexOfIsMcbbServiceEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isMcbbServiceEnabled");
      final int _cursorIndexOfIsDeviceBlocked = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeviceBlocked");
      final int _cursorIndexOfIsAllowActivate = CursorUtil.getColumnIndexOrThrow(_cursor, "isAllowActivate");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "registeredAddress");
      // The list is presized to the cursor's row count. An empty table gives an empty list, not
      // null.
      final List<CompanyData> _result = new ArrayList<CompanyData>(_cursor.getCount());
      // Each row goes through the same conversion as findEntryById: longs read directly, flags
      // read as != 0, and nullable strings checked with isNull.
      while(_cursor.moveToNext()) {
        final CompanyData _item;
        final long _tmpCompanyId;
        _tmpCompanyId = _cursor.getLong(_cursorIndexOfCompanyId);
        final boolean _tmpIsGroup;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsGroup);
        _tmpIsGroup = _tmp != 0;
        final boolean _tmpIsAuth;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsAuth);
        _tmpIsAuth = _tmp_1 != 0;
        final boolean _tmpIsResident;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsResident);
        _tmpIsResident = _tmp_2 != 0;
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
        final String _tmpBaseName;
        if (_cursor.isNull(_cursorIndexOfBaseName)) {
          _tmpBaseName = null;
        } else {
          _tmpBaseName = _cursor.getString(_cursorIndexOfBaseName);
        }
        final long _tmpUserId;
        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        final long _tmpBoxId;
        _tmpBoxId = _cursor.getLong(_cursorIndexOfBoxId);
        final boolean _tmpIsMcbbServiceEnabled;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsMcbbServiceEnabled);
        _tmpIsMcbbServiceEnabled = _tmp_3 != 0;
        final boolean _tmpIsDeviceBlocked;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsDeviceBlocked);
        _tmpIsDeviceBlocked = _tmp_4 != 0;
        final boolean _tmpIsAllowActivate;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsAllowActivate);
        _tmpIsAllowActivate = _tmp_5 != 0;
        final String _tmpAddress;
        if (_cursor.isNull(_cursorIndexOfAddress)) {
          _tmpAddress = null;
        } else {
          _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
        }
        // The argument order must match the constructor call in findEntryById and the bind order
        // above.
        _item = new CompanyData(_tmpCompanyId,_tmpIsGroup,_tmpIsAuth,_tmpIsResident,_tmpBaseTin,_tmpBaseRvc,_tmpBaseName,_tmpUserId,_tmpBoxId,_tmpIsMcbbServiceEnabled,_tmpIsDeviceBlocked,_tmpIsAllowActivate,_tmpAddress);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even if mapping a row throws midway.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getCount() {
    // COUNT(companyId) counts rows whose companyId is not NULL. Insert always binds a number
    // there, so each row written through this class is counted.
    final String _sql = "SELECT COUNT(companyId) FROM Companies";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement, null);
    try {
      final int _result;
      // The aggregate returns a single row, so the 0 fallback applies only to a cursor with no
      // rows.
      if(_cursor.moveToFirst()) {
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
