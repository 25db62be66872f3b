/*
 * Stores support chat messages in Room. One insert or a whole list goes in inside a transaction,
 * deleteAll clears the table from a coroutine, and the rows of one issue are read once through
 * findAll or as a Flow through getAll. Both reads bind the same query and map rows through read.
 * The blocking methods assert they are not running inside a suspending transaction.
 */
package ru.cyritec.support.data.messenger.local.bd;

import android.database.Cursor;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/** Room's implementation of MessagesDao (the code Room generates for it, written out as for the other databases). */
public final class MessagesDao_Impl implements MessagesDao {
  /**
   * Rows for one issue id, newest time first.
   */
  private static final String SELECT_ISSUE = "SELECT * FROM messages WHERE issueId = ? ORDER BY time DESC";

  private final RoomDatabase __db;

  /**
   * Built once and reused by every insert.
   */
  private final EntityInsertionAdapter<MessageEntity> __insertionAdapterOfMessageEntity;

  /**
   * Reused across deleteAll calls; each call acquires it and releases it again.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public MessagesDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMessageEntity = new EntityInsertionAdapter<MessageEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so SQLite assigns a new id: id 0 adds a row, id 5
        // replaces the row whose id is 5.
        return "INSERT OR REPLACE INTO `messages` (`id`,`issueId`,`issueStatus`,`text`,`time`,`isIncoming`,`status`,`statusText`,`files`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MessageEntity value) {
        // Bind positions start at 1 and follow the column order of the insert query.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getIssueId());
        stmt.bindLong(3, value.getIssueStatus());
        stmt.bindString(4, value.getText());
        stmt.bindLong(5, value.getTime());
        // The flag is stored as 1 or 0; read turns it back with != 0.
        stmt.bindLong(6, value.isIncoming() ? 1 : 0);
        stmt.bindLong(7, value.getStatus());
        stmt.bindString(8, value.getStatusText());
        stmt.bindString(9, value.getFiles());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM messages";
      }
    };
  }

  @Override
  public long insert(final MessageEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id of the row that was written.
      final long _result = __insertionAdapterOfMessageEntity.insertAndReturnId(entity);
      // Without this mark, endTransaction rolls the insert back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<MessageEntity> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All entities share one transaction, so a failure keeps none of them.
      __insertionAdapterOfMessageEntity.insert(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> $completion) {
    // The true flag has Room run the delete as a transaction; the caller suspends until it ends.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // Released in finally, so the statement is returned even when the delete throws.
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Flow<List<MessageEntity>> getAll(final long dialogId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(SELECT_ISSUE, 1);
    _statement.bindLong(1, dialogId);
    // Any write to the messages table makes the Flow run the query again; false means the read
    // runs outside a transaction.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"messages"}, new Callable<List<MessageEntity>>() {
      @Override
      public List<MessageEntity> call() throws Exception {
        // Each run reuses the one bound statement, so it is not released here.
        return read(__db.query(_statement, null));
      }

      @Override
      protected void finalize() {
        // The statement lives as long as the Flow's callable and is released only when that object
        // is finalized.
        _statement.release();
      }
    });
  }

  @Override
  public List<MessageEntity> findAll(final long dialogId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(SELECT_ISSUE, 1);
    _statement.bindLong(1, dialogId);
    // findAll blocks the calling thread until all rows are read.
    __db.assertNotSuspendingTransaction();
    try {
      return read(__db.query(_statement, null));
    } finally {
      // Released as soon as the single read ends, even on failure.
      _statement.release();
    }
  }

  /** Reads every row of the cursor and closes it. */
  private static List<MessageEntity> read(Cursor _cursor) {
    try {
      // A missing column throws here, before any row is read.
      final int _id = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _issueId = CursorUtil.getColumnIndexOrThrow(_cursor, "issueId");
      final int _issueStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "issueStatus");
      final int _text = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
      final int _time = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _isIncoming = CursorUtil.getColumnIndexOrThrow(_cursor, "isIncoming");
      final int _status = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _statusText = CursorUtil.getColumnIndexOrThrow(_cursor, "statusText");
      final int _files = CursorUtil.getColumnIndexOrThrow(_cursor, "files");
      // Sized to the row count, so adding rows does not grow it.
      final List<MessageEntity> _result = new ArrayList<MessageEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        // Arguments follow MessageEntity's constructor order; changing a column means changing
        // this call.
        _result.add(new MessageEntity(_cursor.getLong(_id), _cursor.getLong(_issueId), _cursor.getLong(_issueStatus),
            _cursor.getString(_text), _cursor.getLong(_time), _cursor.getInt(_isIncoming) != 0, _cursor.getInt(_status),
            _cursor.getString(_statusText), _cursor.getString(_files)));
      }
      return _result;
    } finally {
      // The cursor is closed even when mapping throws.
      _cursor.close();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed; SupportDatabase_Impl reports this list for MessagesDao.
    return Collections.emptyList();
  }
}
