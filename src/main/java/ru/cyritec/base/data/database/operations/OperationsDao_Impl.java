/*
 * Implements OperationsDao on a Room database by mapping OperationsData objects to rows of the
 * Operations table and back. Writes go through three entity adapters (insert-or-replace, delete by
 * id, update-or-abort keyed by id) and three shared single-statement queries (delete every row,
 * delete one row by id, clear one row's attachment flag). Each write runs inside its own
 * transaction, which commits only if the statement returns without throwing. Reads build a
 * RoomSQLiteQuery, look up every column index by name, and turn each row into an OperationsData
 * through its 23-argument constructor. Nullable fields map SQL NULL to null, and the six flags map
 * integers to booleans. Each public method first checks it is not inside a suspending transaction,
 * and every cursor and statement acquired here is released in a finally block.
 */
package ru.cyritec.base.data.database.operations;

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
 * Holds one database reference and six statement helpers, all built once in the constructor.
 * Beyond these it keeps no state, so each call does only the work of its own query.
 */
public final class OperationsDao_Impl implements OperationsDao {
  /**
   * The database every method runs against. Each adapter and shared statement below is built on
   * this same instance, so the transactions begun here cover their statements.
   */
  private final RoomDatabase __db;

  /**
   * Used by both insert overloads. The INSERT OR REPLACE clause means inserting an entity whose id
   * already exists replaces that row instead of failing.
   */
  private final EntityInsertionAdapter<OperationsData> __insertionAdapterOfOperationsData;

  /**
   * Deletes by primary key only. The entity's other fields play no part in choosing the row.
   */
  private final EntityDeletionOrUpdateAdapter<OperationsData> __deletionAdapterOfOperationsData;

  /**
   * Rewrites every column of the row that matches the entity's id, under the OR ABORT conflict
   * rule.
   */
  private final EntityDeletionOrUpdateAdapter<OperationsData> __updateAdapterOfOperationsData;

  /**
   * Reusable statement behind deleteAll. It is acquired and released around each call, so it must
   * be released on every path or it cannot be reused.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Reusable statement behind deleteById. The same acquire-and-release rule as deleteAll applies.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  /**
   * Reusable statement behind deleteAttachment. It changes only one column and keeps the row.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAttachment;

  /**
   * No SQL runs here. Each anonymous helper only supplies its query text and, for the adapters,
   * how an entity's fields are bound to placeholders.
   */
  public OperationsDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfOperationsData = new EntityInsertionAdapter<OperationsData>(__db) {
      @Override
      public String createQuery() {
        // Lists 23 columns and 23 placeholders. The bind indexes below must follow this column
        // order exactly; for example, valueDate is the tenth column, so it is bound at index 10.
        // Adding a column means changing this list, the placeholder count and every bind index
        // together.
        return "INSERT OR REPLACE INTO `Operations` (`id`,`type_id`,`clientCode`,`type_name`,`sum`,`status_id`,`status_name`,`contractor`,`purpose`,`valueDate`,`createDate`,`isAttachment`,`isConnected`,`isIncoming`,`isForSignature`,`isForSending`,`isMcbPayment`,`currencyCode`,`sourceType`,`documentType`,`documentTypeName`,`documentVersion`,`linkedDocuments`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final OperationsData entity) {
        // The id is a primitive long, so it is always bound and never NULL. Combined with OR
        // REPLACE, an incoming entity with an existing id overwrites that stored row.
        statement.bindLong(1, entity.getId());
        // Each nullable Long field follows this pattern: null becomes SQL NULL, and any other
        // value is stored as an integer. The readers reverse this with isNull checks.
        if (entity.getType_id() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, entity.getType_id());
        }
        if (entity.getClientCode() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getClientCode());
        }
        if (entity.getType_name() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getType_name());
        }
        // The sum is held and stored as text, not as a number. This is why findOperations can
        // match it with a substring LIKE.
        if (entity.getSum() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getSum());
        }
        if (entity.getStatus_id() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.getStatus_id());
        }
        if (entity.getStatus_name() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getStatus_name());
        }
        if (entity.getContractor() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getContractor());
        }
        if (entity.getPurpose() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getPurpose());
        }
        // valueDate is a primitive long and is always bound. findOperations sorts its results by
        // this column, newest first.
        statement.bindLong(10, entity.getValueDate());
        if (entity.getCreateDate() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getCreateDate());
        }
        final int _tmp;
        // Booleans are stored as 1 or 0. The readers treat any non-zero value as true, so only 0
        // reads back as false.
        _tmp = entity.isAttachment() ? 1 : 0;
        statement.bindLong(12, _tmp);
        final int _tmp_1;
        _tmp_1 = entity.isConnected() ? 1 : 0;
        statement.bindLong(13, _tmp_1);
        final int _tmp_2;
        _tmp_2 = entity.isIncoming() ? 1 : 0;
        statement.bindLong(14, _tmp_2);
        final int _tmp_3;
        _tmp_3 = entity.isForSignature() ? 1 : 0;
        statement.bindLong(15, _tmp_3);
        final int _tmp_4;
        _tmp_4 = entity.isForSending() ? 1 : 0;
        statement.bindLong(16, _tmp_4);
        final int _tmp_5;
        _tmp_5 = entity.isMcbPayment() ? 1 : 0;
        statement.bindLong(17, _tmp_5);
        if (entity.getCurrencyCode() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getCurrencyCode());
        }
        // sourceType and documentType are primitive ints and are always bound, with no NULL case.
        statement.bindLong(19, entity.getSourceType());
        statement.bindLong(20, entity.getDocumentType());
        if (entity.getDocumentTypeName() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, entity.getDocumentTypeName());
        }
        // documentVersion is also primitive, so it is always stored as a number.
        statement.bindLong(22, entity.getDocumentVersion());
        // The last placeholder, 23, must stay aligned with the last column in the insert list.
        if (entity.getLinkedDocuments() == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, entity.getLinkedDocuments());
        }
      }
    };
    // Its statement has a single placeholder, and bind fills it from the entity's id.
    this.__deletionAdapterOfOperationsData = new EntityDeletionOrUpdateAdapter<OperationsData>(__db) {
      @Override
      public String createQuery() {
        // Matches only on id. If no row has that id, nothing is removed and no error is raised.
        return "DELETE FROM `Operations` WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final OperationsData entity) {
        // Only the id is read from the entity. Any other field values passed in are ignored.
        statement.bindLong(1, entity.getId());
      }
    };
    // Binds the same 23 values as the insertion adapter, plus a 24th placeholder for the WHERE
    // clause.
    this.__updateAdapterOfOperationsData = new EntityDeletionOrUpdateAdapter<OperationsData>(__db) {
      @Override
      public String createQuery() {
        // The first 23 placeholders set new values and placeholder 24 selects the row. Under OR
        // ABORT, a constraint violation aborts the statement and throws, so update() never marks
        // its transaction successful and the change is rolled back.
        return "UPDATE OR ABORT `Operations` SET `id` = ?,`type_id` = ?,`clientCode` = ?,`type_name` = ?,`sum` = ?,`status_id` = ?,`status_name` = ?,`contractor` = ?,`purpose` = ?,`valueDate` = ?,`createDate` = ?,`isAttachment` = ?,`isConnected` = ?,`isIncoming` = ?,`isForSignature` = ?,`isForSending` = ?,`isMcbPayment` = ?,`currencyCode` = ?,`sourceType` = ?,`documentType` = ?,`documentTypeName` = ?,`documentVersion` = ?,`linkedDocuments` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final OperationsData entity) {
        // Placeholder 1 sets id to the entity's own id, the same value bound at 24. The row's key
        // therefore stays unchanged.
        statement.bindLong(1, entity.getId());
        if (entity.getType_id() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, entity.getType_id());
        }
        if (entity.getClientCode() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getClientCode());
        }
        if (entity.getType_name() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getType_name());
        }
        if (entity.getSum() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getSum());
        }
        if (entity.getStatus_id() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.getStatus_id());
        }
        if (entity.getStatus_name() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getStatus_name());
        }
        if (entity.getContractor() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getContractor());
        }
        if (entity.getPurpose() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getPurpose());
        }
        statement.bindLong(10, entity.getValueDate());
        if (entity.getCreateDate() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getCreateDate());
        }
        // Flags use the same 1/0 encoding as the insertion adapter, so a row written by either
        // adapter reads back the same way.
        final int _tmp;
        _tmp = entity.isAttachment() ? 1 : 0;
        statement.bindLong(12, _tmp);
        final int _tmp_1;
        _tmp_1 = entity.isConnected() ? 1 : 0;
        statement.bindLong(13, _tmp_1);
        final int _tmp_2;
        _tmp_2 = entity.isIncoming() ? 1 : 0;
        statement.bindLong(14, _tmp_2);
        final int _tmp_3;
        _tmp_3 = entity.isForSignature() ? 1 : 0;
        statement.bindLong(15, _tmp_3);
        final int _tmp_4;
        _tmp_4 = entity.isForSending() ? 1 : 0;
        statement.bindLong(16, _tmp_4);
        final int _tmp_5;
        _tmp_5 = entity.isMcbPayment() ? 1 : 0;
        statement.bindLong(17, _tmp_5);
        if (entity.getCurrencyCode() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getCurrencyCode());
        }
        statement.bindLong(19, entity.getSourceType());
        statement.bindLong(20, entity.getDocumentType());
        if (entity.getDocumentTypeName() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, entity.getDocumentTypeName());
        }
        statement.bindLong(22, entity.getDocumentVersion());
        if (entity.getLinkedDocuments() == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, entity.getLinkedDocuments());
        }
        // This is the WHERE value. For example, an entity with id 42 binds 42 at both 1 and 24, so
        // row 42 is rewritten in place. If no row 42 exists, nothing changes and no error is
        // raised.
        statement.bindLong(24, entity.getId());
      }
    };
    // Has no WHERE clause, so it removes every row of Operations while keeping the table itself.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Operations";
        return _query;
      }
    };
    // Takes the id directly, so a caller can delete a row without holding an OperationsData.
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Operations WHERE id = ?";
        return _query;
      }
    };
    // Changes a single column and leaves the row and all its other fields in place.
    this.__preparedStmtOfDeleteAttachment = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Stores 0, the same value the adapters use for false, so the row later reads back with
        // isAttachment false.
        final String _query = "UPDATE Operations SET isAttachment=0 WHERE id = ?";
        return _query;
      }
    };
  }

  /**
   * Clears the whole table in one transaction. The order of steps matters. The guard runs first,
   * then the statement is acquired before the transaction begins. endTransaction runs before
   * release, so the statement returns to its pool only after the transaction has closed. If
   * executeUpdateDelete throws, setTransactionSuccessful is skipped and endTransaction rolls the
   * delete back.
   */
  @Override
  public void deleteAll() {
    // Throws if called from inside a suspending Room transaction, because these blocking calls
    // must not run there. It comes before acquire, so a failed check never holds the statement.
    __db.assertNotSuspendingTransaction();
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

  /**
   * Clears the attachment flag of the row with this id. The affected-row count from
   * executeUpdateDelete is discarded, so an id with no row changes nothing and is
   * indistinguishable from a success.
   */
  @Override
  public void deleteAttachment(final long id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAttachment.acquire();
    // Index 1 is the only placeholder in the shared query, the id in the WHERE clause.
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAttachment.release(_stmt);
    }
  }

  /**
   * Removes at most one row, since id is the primary key. The row count is discarded here too, so
   * deleting a missing id is silent.
   */
  @Override
  public void deleteById(final long id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  /**
   * Returns the row whose id equals the given value, or null when none matches. A null argument
   * binds SQL NULL, and id = NULL is never true in SQL, so a null id always yields null.
   */
  @Override
  public OperationsData findEntryById(final String operationsId) {
    final String _sql = "select * from Operations where id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (operationsId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, operationsId);
    }
    __db.assertNotSuspendingTransaction();
    // Passes no cancellation signal, so the query runs to completion once started.
    final Cursor _cursor = __db.query(_statement, null);
    try {
      // Indexes are resolved by column name once, before any row is read. The table's physical
      // column order therefore does not matter. A column missing from the result makes this throw
      // instead of returning a half-filled object.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "type_id");
      final int _cursorIndexOfClientCode = CursorUtil.getColumnIndexOrThrow(_cursor, "clientCode");
      final int _cursorIndexOfTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "type_name");
      final int _cursorIndexOfSum = CursorUtil.getColumnIndexOrThrow(_cursor, "sum");
      final int _cursorIndexOfStatusId = CursorUtil.getColumnIndexOrThrow(_cursor, "status_id");
      final int _cursorIndexOfStatusName = CursorUtil.getColumnIndexOrThrow(_cursor, "status_name");
      final int _cursorIndexOfContractor = CursorUtil.getColumnIndexOrThrow(_cursor, "contractor");
      final int _cursorIndexOfPurpose = CursorUtil.getColumnIndexOrThrow(_cursor, "purpose");
      final int _cursorIndexOfValueDate = CursorUtil.getColumnIndexOrThrow(_cursor, "valueDate");
      final int _cursorIndexOfCreateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createDate");
      final int _cursorIndexOfIsAttachment = CursorUtil.getColumnIndexOrThrow(_cursor, "isAttachment");
      final int _cursorIndexOfIsConnected = CursorUtil.getColumnIndexOrThrow(_cursor, "isConnected");
      final int _cursorIndexOfIsIncoming = CursorUtil.getColumnIndexOrThrow(_cursor, "isIncoming");
      final int _cursorIndexOfIsForSignature = CursorUtil.getColumnIndexOrThrow(_cursor, "isForSignature");
      final int _cursorIndexOfIsForSending = CursorUtil.getColumnIndexOrThrow(_cursor, "isForSending");
      final int _cursorIndexOfIsMcbPayment = CursorUtil.getColumnIndexOrThrow(_cursor, "isMcbPayment");
      final int _cursorIndexOfCurrencyCode = CursorUtil.getColumnIndexOrThrow(_cursor, "currencyCode");
      final int _cursorIndexOfSourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceType");
      final int _cursorIndexOfDocumentType = CursorUtil.getColumnIndexOrThrow(_cursor, "documentType");
      final int _cursorIndexOfDocumentTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "documentTypeName");
      final int _cursorIndexOfDocumentVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "documentVersion");
      final int _cursorIndexOfLinkedDocuments = CursorUtil.getColumnIndexOrThrow(_cursor, "linkedDocuments");
      final OperationsData _result;
      // Only the first row is read. When the cursor is empty, moveToFirst returns false and the
      // method returns null.
      if (_cursor.moveToFirst()) {
        final long _tmpId;
        // id and valueDate are read without an isNull check, because their fields are primitives
        // and the adapters always bind them.
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final Long _tmpType_id;
        // Every nullable column is tested with isNull before reading. This keeps a stored NULL as
        // null rather than turning it into 0 or an empty value.
        if (_cursor.isNull(_cursorIndexOfTypeId)) {
          _tmpType_id = null;
        } else {
          _tmpType_id = _cursor.getLong(_cursorIndexOfTypeId);
        }
        final Long _tmpClientCode;
        if (_cursor.isNull(_cursorIndexOfClientCode)) {
          _tmpClientCode = null;
        } else {
          _tmpClientCode = _cursor.getLong(_cursorIndexOfClientCode);
        }
        final String _tmpType_name;
        if (_cursor.isNull(_cursorIndexOfTypeName)) {
          _tmpType_name = null;
        } else {
          _tmpType_name = _cursor.getString(_cursorIndexOfTypeName);
        }
        final String _tmpSum;
        if (_cursor.isNull(_cursorIndexOfSum)) {
          _tmpSum = null;
        } else {
          _tmpSum = _cursor.getString(_cursorIndexOfSum);
        }
        final Long _tmpStatus_id;
        if (_cursor.isNull(_cursorIndexOfStatusId)) {
          _tmpStatus_id = null;
        } else {
          _tmpStatus_id = _cursor.getLong(_cursorIndexOfStatusId);
        }
        final String _tmpStatus_name;
        if (_cursor.isNull(_cursorIndexOfStatusName)) {
          _tmpStatus_name = null;
        } else {
          _tmpStatus_name = _cursor.getString(_cursorIndexOfStatusName);
        }
        final String _tmpContractor;
        if (_cursor.isNull(_cursorIndexOfContractor)) {
          _tmpContractor = null;
        } else {
          _tmpContractor = _cursor.getString(_cursorIndexOfContractor);
        }
        final String _tmpPurpose;
        if (_cursor.isNull(_cursorIndexOfPurpose)) {
          _tmpPurpose = null;
        } else {
          _tmpPurpose = _cursor.getString(_cursorIndexOfPurpose);
        }
        final long _tmpValueDate;
        _tmpValueDate = _cursor.getLong(_cursorIndexOfValueDate);
        final String _tmpCreateDate;
        if (_cursor.isNull(_cursorIndexOfCreateDate)) {
          _tmpCreateDate = null;
        } else {
          _tmpCreateDate = _cursor.getString(_cursorIndexOfCreateDate);
        }
        final boolean _tmpIsAttachment;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsAttachment);
        // Any non-zero value counts as true. For example, stored 1 gives true and stored 0 gives
        // false.
        _tmpIsAttachment = _tmp != 0;
        final boolean _tmpIsConnected;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsConnected);
        _tmpIsConnected = _tmp_1 != 0;
        final boolean _tmpIsIncoming;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsIncoming);
        _tmpIsIncoming = _tmp_2 != 0;
        final boolean _tmpIsForSignature;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsForSignature);
        _tmpIsForSignature = _tmp_3 != 0;
        final boolean _tmpIsForSending;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsForSending);
        _tmpIsForSending = _tmp_4 != 0;
        final boolean _tmpIsMcbPayment;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsMcbPayment);
        _tmpIsMcbPayment = _tmp_5 != 0;
        final String _tmpCurrencyCode;
        if (_cursor.isNull(_cursorIndexOfCurrencyCode)) {
          _tmpCurrencyCode = null;
        } else {
          _tmpCurrencyCode = _cursor.getString(_cursorIndexOfCurrencyCode);
        }
        final int _tmpSourceType;
        // Primitive int columns are read directly, matching how the adapters always bind them.
        _tmpSourceType = _cursor.getInt(_cursorIndexOfSourceType);
        final int _tmpDocumentType;
        _tmpDocumentType = _cursor.getInt(_cursorIndexOfDocumentType);
        final String _tmpDocumentTypeName;
        if (_cursor.isNull(_cursorIndexOfDocumentTypeName)) {
          _tmpDocumentTypeName = null;
        } else {
          _tmpDocumentTypeName = _cursor.getString(_cursorIndexOfDocumentTypeName);
        }
        final int _tmpDocumentVersion;
        _tmpDocumentVersion = _cursor.getInt(_cursorIndexOfDocumentVersion);
        final String _tmpLinkedDocuments;
        if (_cursor.isNull(_cursorIndexOfLinkedDocuments)) {
          _tmpLinkedDocuments = null;
        } else {
          _tmpLinkedDocuments = _cursor.getString(_cursorIndexOfLinkedDocuments);
        }
        // Argument order must match the OperationsData constructor. Several neighbouring arguments
        // share a type, for example type_name and sum are both Strings, so a reordering would
        // compile and silently swap values.
        _result = new OperationsData(_tmpId,_tmpType_id,_tmpClientCode,_tmpType_name,_tmpSum,_tmpStatus_id,_tmpStatus_name,_tmpContractor,_tmpPurpose,_tmpValueDate,_tmpCreateDate,_tmpIsAttachment,_tmpIsConnected,_tmpIsIncoming,_tmpIsForSignature,_tmpIsForSending,_tmpIsMcbPayment,_tmpCurrencyCode,_tmpSourceType,_tmpDocumentType,_tmpDocumentTypeName,_tmpDocumentVersion,_tmpLinkedDocuments);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Runs even when mapping throws. The cursor is closed and the query object is returned to
      // Room's pool so it can be reused.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Searches contractor, purpose and sum for the query as a substring and returns matches newest
   * valueDate first. For example, "12" matches a row whose sum is "1200.00" or whose purpose
   * contains "12". A null query binds NULL, and '%' || NULL || '%' is NULL, so nothing matches and
   * the list is empty.
   */
  @Override
  public List<OperationsData> findOperations(final String query) {
    // The three LIKE tests are joined by OR, so a row matching any one field is returned. ORDER BY
    // applies to the whole combined result.
    final String _sql = "select * from Operations where contractor LIKE '%' || ? || '%'OR purpose LIKE '%' || ? || '%'OR sum LIKE '%' || ? || '%'ORDER BY valueDate DESC";
    // Declares three arguments because the same query text fills each of the three placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    // Placeholders 2 and 3 receive the same value as 1, so all three fields are searched for one
    // string.
    _argIndex = 2;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    _argIndex = 3;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "type_id");
      final int _cursorIndexOfClientCode = CursorUtil.getColumnIndexOrThrow(_cursor, "clientCode");
      final int _cursorIndexOfTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "type_name");
      final int _cursorIndexOfSum = CursorUtil.getColumnIndexOrThrow(_cursor, "sum");
      final int _cursorIndexOfStatusId = CursorUtil.getColumnIndexOrThrow(_cursor, "status_id");
      final int _cursorIndexOfStatusName = CursorUtil.getColumnIndexOrThrow(_cursor, "status_name");
      final int _cursorIndexOfContractor = CursorUtil.getColumnIndexOrThrow(_cursor, "contractor");
      final int _cursorIndexOfPurpose = CursorUtil.getColumnIndexOrThrow(_cursor, "purpose");
      final int _cursorIndexOfValueDate = CursorUtil.getColumnIndexOrThrow(_cursor, "valueDate");
      final int _cursorIndexOfCreateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createDate");
      final int _cursorIndexOfIsAttachment = CursorUtil.getColumnIndexOrThrow(_cursor, "isAttachment");
      final int _cursorIndexOfIsConnected = CursorUtil.getColumnIndexOrThrow(_cursor, "isConnected");
      final int _cursorIndexOfIsIncoming = CursorUtil.getColumnIndexOrThrow(_cursor, "isIncoming");
      final int _cursorIndexOfIsForSignature = CursorUtil.getColumnIndexOrThrow(_cursor, "isForSignature");
      final int _cursorIndexOfIsForSending = CursorUtil.getColumnIndexOrThrow(_cursor, "isForSending");
      final int _cursorIndexOfIsMcbPayment = CursorUtil.getColumnIndexOrThrow(_cursor, "isMcbPayment");
      final int _cursorIndexOfCurrencyCode = CursorUtil.getColumnIndexOrThrow(_cursor, "currencyCode");
      final int _cursorIndexOfSourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceType");
      final int _cursorIndexOfDocumentType = CursorUtil.getColumnIndexOrThrow(_cursor, "documentType");
      final int _cursorIndexOfDocumentTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "documentTypeName");
      final int _cursorIndexOfDocumentVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "documentVersion");
      final int _cursorIndexOfLinkedDocuments = CursorUtil.getColumnIndexOrThrow(_cursor, "linkedDocuments");
      // The list is sized to the row count up front. When nothing matches, the caller gets an
      // empty list, never null.
      final List<OperationsData> _result = new ArrayList<OperationsData>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits each row exactly once.
      while(_cursor.moveToNext()) {
        final OperationsData _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final Long _tmpType_id;
        if (_cursor.isNull(_cursorIndexOfTypeId)) {
          _tmpType_id = null;
        } else {
          _tmpType_id = _cursor.getLong(_cursorIndexOfTypeId);
        }
        final Long _tmpClientCode;
        if (_cursor.isNull(_cursorIndexOfClientCode)) {
          _tmpClientCode = null;
        } else {
          _tmpClientCode = _cursor.getLong(_cursorIndexOfClientCode);
        }
        final String _tmpType_name;
        if (_cursor.isNull(_cursorIndexOfTypeName)) {
          _tmpType_name = null;
        } else {
          _tmpType_name = _cursor.getString(_cursorIndexOfTypeName);
        }
        final String _tmpSum;
        if (_cursor.isNull(_cursorIndexOfSum)) {
          _tmpSum = null;
        } else {
          _tmpSum = _cursor.getString(_cursorIndexOfSum);
        }
        final Long _tmpStatus_id;
        if (_cursor.isNull(_cursorIndexOfStatusId)) {
          _tmpStatus_id = null;
        } else {
          _tmpStatus_id = _cursor.getLong(_cursorIndexOfStatusId);
        }
        final String _tmpStatus_name;
        if (_cursor.isNull(_cursorIndexOfStatusName)) {
          _tmpStatus_name = null;
        } else {
          _tmpStatus_name = _cursor.getString(_cursorIndexOfStatusName);
        }
        final String _tmpContractor;
        if (_cursor.isNull(_cursorIndexOfContractor)) {
          _tmpContractor = null;
        } else {
          _tmpContractor = _cursor.getString(_cursorIndexOfContractor);
        }
        final String _tmpPurpose;
        if (_cursor.isNull(_cursorIndexOfPurpose)) {
          _tmpPurpose = null;
        } else {
          _tmpPurpose = _cursor.getString(_cursorIndexOfPurpose);
        }
        final long _tmpValueDate;
        _tmpValueDate = _cursor.getLong(_cursorIndexOfValueDate);
        final String _tmpCreateDate;
        if (_cursor.isNull(_cursorIndexOfCreateDate)) {
          _tmpCreateDate = null;
        } else {
          _tmpCreateDate = _cursor.getString(_cursorIndexOfCreateDate);
        }
        final boolean _tmpIsAttachment;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsAttachment);
        _tmpIsAttachment = _tmp != 0;
        final boolean _tmpIsConnected;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsConnected);
        _tmpIsConnected = _tmp_1 != 0;
        final boolean _tmpIsIncoming;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsIncoming);
        _tmpIsIncoming = _tmp_2 != 0;
        final boolean _tmpIsForSignature;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsForSignature);
        _tmpIsForSignature = _tmp_3 != 0;
        final boolean _tmpIsForSending;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsForSending);
        _tmpIsForSending = _tmp_4 != 0;
        final boolean _tmpIsMcbPayment;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsMcbPayment);
        _tmpIsMcbPayment = _tmp_5 != 0;
        final String _tmpCurrencyCode;
        if (_cursor.isNull(_cursorIndexOfCurrencyCode)) {
          _tmpCurrencyCode = null;
        } else {
          _tmpCurrencyCode = _cursor.getString(_cursorIndexOfCurrencyCode);
        }
        final int _tmpSourceType;
        _tmpSourceType = _cursor.getInt(_cursorIndexOfSourceType);
        final int _tmpDocumentType;
        _tmpDocumentType = _cursor.getInt(_cursorIndexOfDocumentType);
        final String _tmpDocumentTypeName;
        if (_cursor.isNull(_cursorIndexOfDocumentTypeName)) {
          _tmpDocumentTypeName = null;
        } else {
          _tmpDocumentTypeName = _cursor.getString(_cursorIndexOfDocumentTypeName);
        }
        final int _tmpDocumentVersion;
        _tmpDocumentVersion = _cursor.getInt(_cursorIndexOfDocumentVersion);
        final String _tmpLinkedDocuments;
        if (_cursor.isNull(_cursorIndexOfLinkedDocuments)) {
          _tmpLinkedDocuments = null;
        } else {
          _tmpLinkedDocuments = _cursor.getString(_cursorIndexOfLinkedDocuments);
        }
        // Items are appended in cursor order, which preserves the descending valueDate sort from
        // the query.
        _item = new OperationsData(_tmpId,_tmpType_id,_tmpClientCode,_tmpType_name,_tmpSum,_tmpStatus_id,_tmpStatus_name,_tmpContractor,_tmpPurpose,_tmpValueDate,_tmpCreateDate,_tmpIsAttachment,_tmpIsConnected,_tmpIsIncoming,_tmpIsForSignature,_tmpIsForSending,_tmpIsMcbPayment,_tmpCurrencyCode,_tmpSourceType,_tmpDocumentType,_tmpDocumentTypeName,_tmpDocumentVersion,_tmpLinkedDocuments);
        _result.add(_item);
      }
      // The list is returned before the finally block runs, but all rows have already been copied
      // out of the cursor into objects.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every row. The query has no ORDER BY, so the list order is whatever SQLite yields and
   * callers should not depend on it.
   */
  @Override
  public List<OperationsData> getAllEntry() {
    final String _sql = "select * from Operations";
    // Takes no arguments, because the query has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "type_id");
      final int _cursorIndexOfClientCode = CursorUtil.getColumnIndexOrThrow(_cursor, "clientCode");
      final int _cursorIndexOfTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "type_name");
      final int _cursorIndexOfSum = CursorUtil.getColumnIndexOrThrow(_cursor, "sum");
      final int _cursorIndexOfStatusId = CursorUtil.getColumnIndexOrThrow(_cursor, "status_id");
      final int _cursorIndexOfStatusName = CursorUtil.getColumnIndexOrThrow(_cursor, "status_name");
      final int _cursorIndexOfContractor = CursorUtil.getColumnIndexOrThrow(_cursor, "contractor");
      final int _cursorIndexOfPurpose = CursorUtil.getColumnIndexOrThrow(_cursor, "purpose");
      final int _cursorIndexOfValueDate = CursorUtil.getColumnIndexOrThrow(_cursor, "valueDate");
      final int _cursorIndexOfCreateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createDate");
      final int _cursorIndexOfIsAttachment = CursorUtil.getColumnIndexOrThrow(_cursor, "isAttachment");
      final int _cursorIndexOfIsConnected = CursorUtil.getColumnIndexOrThrow(_cursor, "isConnected");
      final int _cursorIndexOfIsIncoming = CursorUtil.getColumnIndexOrThrow(_cursor, "isIncoming");
      final int _cursorIndexOfIsForSignature = CursorUtil.getColumnIndexOrThrow(_cursor, "isForSignature");
      final int _cursorIndexOfIsForSending = CursorUtil.getColumnIndexOrThrow(_cursor, "isForSending");
      final int _cursorIndexOfIsMcbPayment = CursorUtil.getColumnIndexOrThrow(_cursor, "isMcbPayment");
      final int _cursorIndexOfCurrencyCode = CursorUtil.getColumnIndexOrThrow(_cursor, "currencyCode");
      final int _cursorIndexOfSourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceType");
      final int _cursorIndexOfDocumentType = CursorUtil.getColumnIndexOrThrow(_cursor, "documentType");
      final int _cursorIndexOfDocumentTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "documentTypeName");
      final int _cursorIndexOfDocumentVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "documentVersion");
      final int _cursorIndexOfLinkedDocuments = CursorUtil.getColumnIndexOrThrow(_cursor, "linkedDocuments");
      // An empty table gives an empty list, not null.
      final List<OperationsData> _result = new ArrayList<OperationsData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final OperationsData _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final Long _tmpType_id;
        if (_cursor.isNull(_cursorIndexOfTypeId)) {
          _tmpType_id = null;
        } else {
          _tmpType_id = _cursor.getLong(_cursorIndexOfTypeId);
        }
        final Long _tmpClientCode;
        if (_cursor.isNull(_cursorIndexOfClientCode)) {
          _tmpClientCode = null;
        } else {
          _tmpClientCode = _cursor.getLong(_cursorIndexOfClientCode);
        }
        final String _tmpType_name;
        if (_cursor.isNull(_cursorIndexOfTypeName)) {
          _tmpType_name = null;
        } else {
          _tmpType_name = _cursor.getString(_cursorIndexOfTypeName);
        }
        final String _tmpSum;
        if (_cursor.isNull(_cursorIndexOfSum)) {
          _tmpSum = null;
        } else {
          _tmpSum = _cursor.getString(_cursorIndexOfSum);
        }
        final Long _tmpStatus_id;
        if (_cursor.isNull(_cursorIndexOfStatusId)) {
          _tmpStatus_id = null;
        } else {
          _tmpStatus_id = _cursor.getLong(_cursorIndexOfStatusId);
        }
        final String _tmpStatus_name;
        if (_cursor.isNull(_cursorIndexOfStatusName)) {
          _tmpStatus_name = null;
        } else {
          _tmpStatus_name = _cursor.getString(_cursorIndexOfStatusName);
        }
        final String _tmpContractor;
        if (_cursor.isNull(_cursorIndexOfContractor)) {
          _tmpContractor = null;
        } else {
          _tmpContractor = _cursor.getString(_cursorIndexOfContractor);
        }
        final String _tmpPurpose;
        if (_cursor.isNull(_cursorIndexOfPurpose)) {
          _tmpPurpose = null;
        } else {
          _tmpPurpose = _cursor.getString(_cursorIndexOfPurpose);
        }
        final long _tmpValueDate;
        _tmpValueDate = _cursor.getLong(_cursorIndexOfValueDate);
        final String _tmpCreateDate;
        if (_cursor.isNull(_cursorIndexOfCreateDate)) {
          _tmpCreateDate = null;
        } else {
          _tmpCreateDate = _cursor.getString(_cursorIndexOfCreateDate);
        }
        final boolean _tmpIsAttachment;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsAttachment);
        _tmpIsAttachment = _tmp != 0;
        final boolean _tmpIsConnected;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsConnected);
        _tmpIsConnected = _tmp_1 != 0;
        final boolean _tmpIsIncoming;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsIncoming);
        _tmpIsIncoming = _tmp_2 != 0;
        final boolean _tmpIsForSignature;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsForSignature);
        _tmpIsForSignature = _tmp_3 != 0;
        final boolean _tmpIsForSending;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsForSending);
        _tmpIsForSending = _tmp_4 != 0;
        final boolean _tmpIsMcbPayment;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsMcbPayment);
        _tmpIsMcbPayment = _tmp_5 != 0;
        final String _tmpCurrencyCode;
        if (_cursor.isNull(_cursorIndexOfCurrencyCode)) {
          _tmpCurrencyCode = null;
        } else {
          _tmpCurrencyCode = _cursor.getString(_cursorIndexOfCurrencyCode);
        }
        final int _tmpSourceType;
        _tmpSourceType = _cursor.getInt(_cursorIndexOfSourceType);
        final int _tmpDocumentType;
        _tmpDocumentType = _cursor.getInt(_cursorIndexOfDocumentType);
        final String _tmpDocumentTypeName;
        if (_cursor.isNull(_cursorIndexOfDocumentTypeName)) {
          _tmpDocumentTypeName = null;
        } else {
          _tmpDocumentTypeName = _cursor.getString(_cursorIndexOfDocumentTypeName);
        }
        final int _tmpDocumentVersion;
        _tmpDocumentVersion = _cursor.getInt(_cursorIndexOfDocumentVersion);
        final String _tmpLinkedDocuments;
        if (_cursor.isNull(_cursorIndexOfLinkedDocuments)) {
          _tmpLinkedDocuments = null;
        } else {
          _tmpLinkedDocuments = _cursor.getString(_cursorIndexOfLinkedDocuments);
        }
        // Rows are mapped exactly as in findEntryById, so the two methods return equal objects for
        // the same row.
        _item = new OperationsData(_tmpId,_tmpType_id,_tmpClientCode,_tmpType_name,_tmpSum,_tmpStatus_id,_tmpStatus_name,_tmpContractor,_tmpPurpose,_tmpValueDate,_tmpCreateDate,_tmpIsAttachment,_tmpIsConnected,_tmpIsIncoming,_tmpIsForSignature,_tmpIsForSending,_tmpIsMcbPayment,_tmpCurrencyCode,_tmpSourceType,_tmpDocumentType,_tmpDocumentTypeName,_tmpDocumentVersion,_tmpLinkedDocuments);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Counts rows with a non-null id, which covers every row because id is always bound. An
   * aggregate always returns one row, so an empty table yields 0 from the query itself.
   */
  @Override
  public int getCount() {
    final String _sql = "SELECT COUNT(id) FROM Operations";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        // The result has a single column, so index 0 holds the count.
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

  /**
   * Inserts the whole list in one transaction. If any insert throws, none of the rows are kept.
   * The returned ids are in the same order as the input list.
   */
  @Override
  public List<Long> insert(final List<OperationsData> operationsData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Replacement rules from the insertion adapter apply to each element, so two entities with
      // the same id leave only the later one stored.
      final List<Long> _result = __insertionAdapterOfOperationsData.insertAndReturnIdsList(operationsData);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Inserts one entity and returns the row id SQLite reports for it. An existing row with the same
   * id is replaced rather than rejected.
   */
  @Override
  public long insert(final OperationsData operationsData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The id is captured before commit, and it is returned only if setTransactionSuccessful is
      // reached.
      final long _result = __insertionAdapterOfOperationsData.insertAndReturnId(operationsData);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Removes the row whose id matches the entity's id. An entity with no stored row changes
   * nothing.
   */
  @Override
  public void delete(final OperationsData operationsData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter binds only the id, as set up in the constructor, and runs the delete inside
      // this method's transaction.
      __deletionAdapterOfOperationsData.handle(operationsData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Overwrites every stored field of the row with the same id. If no such row exists, nothing is
   * written. A constraint failure throws and is rolled back.
   */
  @Override
  public void update(final OperationsData operationsData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the OR ABORT update. Its exception, if any, skips setTransactionSuccessful so
      // endTransaction discards the change.
      __updateAdapterOfOperationsData.handle(operationsData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Reports that no type converters are needed. Every column maps directly to a long, int, boolean
   * or String.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
