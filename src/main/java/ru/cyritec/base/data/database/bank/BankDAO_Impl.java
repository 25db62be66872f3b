/*
 * Stores and reads bank records in the `Banks` table of a Room database, turning each BankData
 * into the account, name and bic columns and back. The constructor prepares three entity adapters
 * and one shared statement once. Each write method then opens its own transaction, runs one of
 * them, and commits only if no exception escapes, so a failed write is rolled back. The read
 * methods take a pooled query, bind arguments by position, walk the cursor into new BankData
 * objects, and close the cursor and release the query in finally. Delete and update find their row
 * by bic, while findEntryById looks it up by account.
 */
package ru.cyritec.base.data.database.bank;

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
public final class BankDAO_Impl implements BankDAO {
  /**
   * Database handle used by every adapter and query; all transactions and cursors in this class go
   * through it.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<BankData> __insertionAdapterOfBankData;

  private final EntityDeletionOrUpdateAdapter<BankData> __deletionAdapterOfBankData;

  private final EntityDeletionOrUpdateAdapter<BankData> __updateAdapterOfBankData;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public BankDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBankData = new EntityInsertionAdapter<BankData>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE means a row that clashes with an existing key or unique column is
        // removed and replaced, so inserting an existing bank again overwrites it instead of
        // failing.
        return "INSERT OR REPLACE INTO `Banks` (`account`,`name`,`bic`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BankData value) {
        // Placeholders 1 to 3 follow the column list order account, name, bic. A null getter value
        // is bound as SQL NULL because every position must be bound.
        if (value.getBankCorrAccount() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getBankCorrAccount());
        }
        if (value.getBankName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getBankName());
        }
        if (value.getBankBicCode() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getBankBicCode());
        }
      }
    };
    this.__deletionAdapterOfBankData = new EntityDeletionOrUpdateAdapter<BankData>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched on bic only. If getBankBicCode() is null, the bound NULL makes `bic =
        // NULL` false for every row, so nothing is deleted.
        return "DELETE FROM `Banks` WHERE `bic` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BankData value) {
        if (value.getBankBicCode() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getBankBicCode());
        }
      }
    };
    this.__updateAdapterOfBankData = new EntityDeletionOrUpdateAdapter<BankData>(__db) {
      @Override
      public String createQuery() {
        // Rewrites all three columns of the row whose bic equals the object's bic. With OR ABORT,
        // a constraint conflict stops the statement and throws, and the caller's transaction is
        // then rolled back.
        return "UPDATE OR ABORT `Banks` SET `account` = ?,`name` = ?,`bic` = ? WHERE `bic` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BankData value) {
        if (value.getBankCorrAccount() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getBankCorrAccount());
        }
        if (value.getBankName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getBankName());
        }
        if (value.getBankBicCode() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getBankBicCode());
        }
        // Placeholder 4 is the WHERE key and takes the same bic as placeholder 3, so update never
        // changes a row's bic. A null bic matches no row.
        if (value.getBankBicCode() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getBankBicCode());
        }
      }
    };
    // One compiled statement kept for reuse by deleteAll; acquire and release hand it out on each
    // call instead of compiling the SQL every time.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Banks";
        return _query;
      }
    };
  }

  /**
   * Returns an empty list because every column is a plain string that needs no conversion.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public long insert(final BankData obj) {
    // Room check that throws if this blocking call runs inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the rowid of the inserted or replacing row.
      long _result = __insertionAdapterOfBankData.insertAndReturnId(obj);
      // Only this mark makes endTransaction commit. If insertAndReturnId throws, it is skipped and
      // the insert is rolled back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insert(final List<BankData> objArray) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Inserts the elements in list order inside one transaction and returns their rowids in the
      // same order, so one failing element rolls back the whole batch.
      List<Long> _result = __insertionAdapterOfBankData.insertAndReturnIdsList(objArray);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final BankData obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfBankData.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final BankData obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfBankData.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in finally after it ends, so
    // it goes back for reuse even when the delete throws.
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
  public List<BankData> findBanksByLikeName(final String str) {
    // Both placeholders receive the same str, so a row matches when either its name or its bic
    // fits the pattern. Wildcards must already be in str: "%12%" finds any bank whose name or bic
    // contains 12. A null str binds NULL, and LIKE NULL matches nothing, which gives an empty
    // list.
    final String _sql = "select * from Banks where name LIKE ? OR bic LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (str == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, str);
    }
    _argIndex = 2;
    if (str == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, str);
    }
    __db.assertNotSuspendingTransaction();
    // Runs outside any transaction; the null second argument means the query has no cancellation
    // signal.
    final Cursor _cursor = __db.query(_statement, null);
    try {
      // Column indexes are looked up by name once before the loop. A missing column throws here
      // instead of reading the wrong field.
      final int _cursorIndexOfBankCorrAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
      final int _cursorIndexOfBankName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfBankBicCode = CursorUtil.getColumnIndexOrThrow(_cursor, "bic");
      // The list is presized to the row count; no match gives an empty list, not null.
      final List<BankData> _result = new ArrayList<BankData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BankData _item;
        final String _tmpBankCorrAccount;
        if (_cursor.isNull(_cursorIndexOfBankCorrAccount)) {
          _tmpBankCorrAccount = null;
        } else {
          _tmpBankCorrAccount = _cursor.getString(_cursorIndexOfBankCorrAccount);
        }
        final String _tmpBankName;
        if (_cursor.isNull(_cursorIndexOfBankName)) {
          _tmpBankName = null;
        } else {
          _tmpBankName = _cursor.getString(_cursorIndexOfBankName);
        }
        final String _tmpBankBicCode;
        if (_cursor.isNull(_cursorIndexOfBankBicCode)) {
          _tmpBankBicCode = null;
        } else {
          _tmpBankBicCode = _cursor.getString(_cursorIndexOfBankBicCode);
        }
        // Arguments go in the order account, name, bic, the same order bind uses when writing.
        _item = new BankData(_tmpBankCorrAccount,_tmpBankName,_tmpBankBicCode);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the pooled query is released, and both happen even if mapping
      // a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public BankData findEntryById(final String bankCorrAccount) {
    // Looks up by account, not by the bic that delete and update use. If several rows share an
    // account, only the first row the cursor returns is kept.
    final String _sql = "select * from Banks where account = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (bankCorrAccount == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, bankCorrAccount);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement, null);
    try {
      final int _cursorIndexOfBankCorrAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
      final int _cursorIndexOfBankName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfBankBicCode = CursorUtil.getColumnIndexOrThrow(_cursor, "bic");
      final BankData _result;
      if(_cursor.moveToFirst()) {
        final String _tmpBankCorrAccount;
        if (_cursor.isNull(_cursorIndexOfBankCorrAccount)) {
          _tmpBankCorrAccount = null;
        } else {
          _tmpBankCorrAccount = _cursor.getString(_cursorIndexOfBankCorrAccount);
        }
        final String _tmpBankName;
        if (_cursor.isNull(_cursorIndexOfBankName)) {
          _tmpBankName = null;
        } else {
          _tmpBankName = _cursor.getString(_cursorIndexOfBankName);
        }
        final String _tmpBankBicCode;
        if (_cursor.isNull(_cursorIndexOfBankBicCode)) {
          _tmpBankBicCode = null;
        } else {
          _tmpBankBicCode = _cursor.getString(_cursorIndexOfBankBicCode);
        }
        _result = new BankData(_tmpBankCorrAccount,_tmpBankName,_tmpBankBicCode);
      } else {
        // No row with that account gives null, so callers must check the result.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<BankData> getAllEntry() {
    final String _sql = "select * from Banks";
    // The query has no arguments, so it is acquired with 0 bind slots. An empty table gives an
    // empty list.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement, null);
    try {
      final int _cursorIndexOfBankCorrAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
      final int _cursorIndexOfBankName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfBankBicCode = CursorUtil.getColumnIndexOrThrow(_cursor, "bic");
      final List<BankData> _result = new ArrayList<BankData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BankData _item;
        final String _tmpBankCorrAccount;
        if (_cursor.isNull(_cursorIndexOfBankCorrAccount)) {
          _tmpBankCorrAccount = null;
        } else {
          _tmpBankCorrAccount = _cursor.getString(_cursorIndexOfBankCorrAccount);
        }
        final String _tmpBankName;
        if (_cursor.isNull(_cursorIndexOfBankName)) {
          _tmpBankName = null;
        } else {
          _tmpBankName = _cursor.getString(_cursorIndexOfBankName);
        }
        final String _tmpBankBicCode;
        if (_cursor.isNull(_cursorIndexOfBankBicCode)) {
          _tmpBankBicCode = null;
        } else {
          _tmpBankBicCode = _cursor.getString(_cursorIndexOfBankBicCode);
        }
        _item = new BankData(_tmpBankCorrAccount,_tmpBankName,_tmpBankBicCode);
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
    // COUNT(account) counts only rows whose account is not NULL, so banks stored with a null
    // account are left out of the total.
    final String _sql = "SELECT COUNT(account) FROM Banks";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement, null);
    try {
      final int _result;
      // An aggregate query returns one row, so the 0 fallback covers only a cursor that
      // unexpectedly has none.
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
