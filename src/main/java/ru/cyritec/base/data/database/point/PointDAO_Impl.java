/*
 * Moves PointData objects in and out of the SQLite `point` table through Room. The constructor
 * builds four reusable statement holders: an insert-or-replace of a whole row, a delete by id, a
 * full-row update keyed by id, and a delete of every row. The write methods bracket these
 * statements with begin, mark-success and end calls on the shared RoomDatabase. The read methods
 * bind at most one argument into a pooled query, find column positions by name, and rebuild each
 * PointData field by field. Three converter objects turn list values into text for storage and
 * back on every read, and booleans travel as 0/1 integers.
 */
package ru.cyritec.base.data.database.point;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Data access for the `point` table. Every write runs in its own transaction, and every read
 * takes a pooled query that is released in a finally block, so neither a transaction nor a pooled
 * statement outlives a call.
 */
public final class PointDAO_Impl implements PointDAO {
  /**
   * Database that every adapter, shared statement and query in this class runs against. The write
   * methods also use it to begin, mark and end their transactions.
   */
  private final RoomDatabase __db;

  /**
   * Holds the INSERT OR REPLACE statement and its binding. Both insert methods use it, so a single
   * entry and a list share one column order and one binding routine.
   */
  private final EntityInsertionAdapter<PointData> __insertionAdapterOfPointData;

  /**
   * Turns List<String> values into one text column and back. The same instance serves services,
   * currencyIn and currencyOut, so a change to its text format affects all three columns at once
   * and also affects how rows already stored are read back.
   */
  private final ListStringToStringConvert __listStringToStringConvert = new ListStringToStringConvert();

  /**
   * Converts the phones list to text for parameter 9 and turns the phones column back into a
   * List<Phone> on every read.
   */
  private final ListPhonesToStringConvert __listPhonesToStringConvert = new ListPhonesToStringConvert();

  /**
   * Converts the worktime list to text for parameter 10 and turns the worktime column back into a
   * List<WorkTime> on every read.
   */
  private final ListWorkTimeToStringConvert __listWorkTimeToStringConvert = new ListWorkTimeToStringConvert();

  /**
   * Deletes by id alone; every other field of the PointData passed in is ignored.
   */
  private final EntityDeletionOrUpdateAdapter<PointData> __deletionAdapterOfPointData;

  /**
   * Rewrites every column of the row whose id equals the entry's id, including the id column
   * itself.
   */
  private final EntityDeletionOrUpdateAdapter<PointData> __updateAdapterOfPointData;

  /**
   * Parameterless statement shared by every deleteAll call, so the same holder is reused instead
   * of building new SQL each time.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Builds each statement holder once for the lifetime of this DAO. Each anonymous subclass
   * supplies its SQL through createQuery, and the write adapters also fill the placeholders from a
   * PointData through bind on every call.
   */
  public PointDAO_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPointData = new EntityInsertionAdapter<PointData>(__db) {
      @Override
      protected String createQuery() {
        // The 18 placeholders follow the column list in order, so bind below must fill index n
        // with the n-th listed column; moving a column in only one of the two places writes values
        // into the wrong columns. OR REPLACE means a new row that clashes with an existing one on
        // a uniqueness constraint removes the old row and writes the new one instead of failing.
        return "INSERT OR REPLACE INTO `point` (`id`,`type`,`partnerId`,`title`,`address`,`howToGet`,`services`,`extId`,`phones`,`worktime`,`currencyIn`,`currencyOut`,`lat`,`lng`,`cashIn`,`dayAndNight`,`cardIn`,`sort`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final PointData value) {
        // Each nullable reference goes through an explicit branch, so a null value is written as
        // SQL NULL and never reaches bindString.
        if (value.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getId());
        }
        // type is a primitive int, so it is always bound as a number and never as NULL.
        statement.bindLong(2, value.getType());
        // partnerId is a boxed Integer; it is unboxed only in the else branch, after the null
        // check, so a missing partner is stored as NULL instead of failing on unboxing.
        if (value.getPartnerId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, value.getPartnerId());
        }
        if (value.getTitle() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getTitle());
        }
        if (value.getAddress() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getAddress());
        }
        if (value.getHowToGet() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getHowToGet());
        }
        // What gets stored is the converter's string, not the list. If fromObject returns null,
        // the column is written as NULL, and the read methods later hand that null back to
        // toObject.
        final String _tmp = __listStringToStringConvert.fromObject(value.getServices());
        if (_tmp == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, _tmp);
        }
        // The `extId` column is filled from getExtId(), and the reads map `extId` back into the
        // extId constructor argument. Renaming either side alone would break that round trip.
        if (value.getExtId() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, value.getExtId());
        }
        // Phones go through their own converter, so their stored text format is independent of the
        // plain string lists.
        final String _tmp_1 = __listPhonesToStringConvert.fromObject(value.getPhones());
        if (_tmp_1 == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, _tmp_1);
        }
        // Worktime likewise has a dedicated converter; its output becomes parameter 10 or NULL.
        final String _tmp_2 = __listWorkTimeToStringConvert.fromObject(value.getWorktime());
        if (_tmp_2 == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, _tmp_2);
        }
        // currencyIn and currencyOut (next block) use the same converter as services, so these
        // three columns share one text format.
        final String _tmp_3 = __listStringToStringConvert.fromObject(value.getCurrencyIn());
        if (_tmp_3 == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, _tmp_3);
        }
        final String _tmp_4 = __listStringToStringConvert.fromObject(value.getCurrencyOut());
        if (_tmp_4 == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, _tmp_4);
        }
        // Coordinates are bound as doubles with no null branch, because the getters return
        // primitive values.
        statement.bindDouble(13, value.getLat());
        statement.bindDouble(14, value.getLng());
        // Booleans are stored as integers, true as 1 and false as 0. The reads treat any non-zero
        // value as true, so a stored 1 comes back as true and a stored 0 as false.
        final int _tmp_5 = value.getCashIn() ? 1 : 0;
        statement.bindLong(15, _tmp_5);
        final int _tmp_6 = value.getDayAndNight() ? 1 : 0;
        statement.bindLong(16, _tmp_6);
        final int _tmp_7 = value.getCardIn() ? 1 : 0;
        statement.bindLong(17, _tmp_7);
        // sort fills the last placeholder, index 18; a new column needs its own index both here
        // and in the SQL string above.
        statement.bindLong(18, value.getSort());
      }
    };
    this.__deletionAdapterOfPointData = new EntityDeletionOrUpdateAdapter<PointData>(__db) {
      @Override
      protected String createQuery() {
        // The row is chosen by id only. An entry whose id is null matches nothing, since `id` =
        // NULL is never true in SQL, so such a delete removes no row.
        return "DELETE FROM `point` WHERE `id` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final PointData value) {
        // Only one placeholder exists here, so the id is the single value bound.
        if (value.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfPointData = new EntityDeletionOrUpdateAdapter<PointData>(__db) {
      @Override
      protected String createQuery() {
        // The SET list uses indexes 1 to 18 in the same order as the insert, and the WHERE key
        // takes index 19, so the new id value and the key that finds the row both come from
        // getId(). OR ABORT makes a constraint violation throw, and the calling update() then ends
        // its transaction without marking it successful, so nothing from that call is kept.
        return "UPDATE OR ABORT `point` SET `id` = ?,`type` = ?,`partnerId` = ?,`title` = ?,`address` = ?,`howToGet` = ?,`services` = ?,`extId` = ?,`phones` = ?,`worktime` = ?,`currencyIn` = ?,`currencyOut` = ?,`lat` = ?,`lng` = ?,`cashIn` = ?,`dayAndNight` = ?,`cardIn` = ?,`sort` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final PointData value) {
        // Index 1 sets the id column; the same value is bound again at index 19 for the WHERE
        // clause.
        if (value.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getId());
        }
        statement.bindLong(2, value.getType());
        if (value.getPartnerId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, value.getPartnerId());
        }
        if (value.getTitle() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getTitle());
        }
        if (value.getAddress() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getAddress());
        }
        if (value.getHowToGet() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getHowToGet());
        }
        // Same conversions as the insert, so an updated row reads back exactly as an inserted row
        // with the same fields would.
        final String _tmp = __listStringToStringConvert.fromObject(value.getServices());
        if (_tmp == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, _tmp);
        }
        if (value.getExtId() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, value.getExtId());
        }
        final String _tmp_1 = __listPhonesToStringConvert.fromObject(value.getPhones());
        if (_tmp_1 == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, _tmp_1);
        }
        final String _tmp_2 = __listWorkTimeToStringConvert.fromObject(value.getWorktime());
        if (_tmp_2 == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, _tmp_2);
        }
        final String _tmp_3 = __listStringToStringConvert.fromObject(value.getCurrencyIn());
        if (_tmp_3 == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, _tmp_3);
        }
        final String _tmp_4 = __listStringToStringConvert.fromObject(value.getCurrencyOut());
        if (_tmp_4 == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, _tmp_4);
        }
        statement.bindDouble(13, value.getLat());
        statement.bindDouble(14, value.getLng());
        // Same 1/0 encoding as the insert; changing it in one adapter only would make rows written
        // by the other read back with the wrong flag values.
        final int _tmp_5 = value.getCashIn() ? 1 : 0;
        statement.bindLong(15, _tmp_5);
        final int _tmp_6 = value.getDayAndNight() ? 1 : 0;
        statement.bindLong(16, _tmp_6);
        final int _tmp_7 = value.getCardIn() ? 1 : 0;
        statement.bindLong(17, _tmp_7);
        // sort stays at index 18 here too, which keeps the WHERE key free at index 19.
        statement.bindLong(18, value.getSort());
        // Parameter 19 is the WHERE key. With a null id, or an id not in the table, the update
        // changes no row and raises no error.
        if (value.getId() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, value.getId());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every row of point is removed in one statement.
        final String _query = "DELETE FROM point";
        return _query;
      }
    };
  }

  /**
   * Reports no converter classes to be supplied from outside; the three converters used here are
   * created by this class's own fields.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public long insert(final PointData entry) {
    // Room's check that this blocking call is not made from inside a coroutine-based transaction;
    // it runs before any transaction is opened.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The returned number is SQLite's row id for the written row, not the value of the String id
      // column.
      final long _result = __insertionAdapterOfPointData.insertAndReturnId(entry);
      // Marking success before returning lets endTransaction commit. If insertAndReturnId throws,
      // this line is skipped and endTransaction rolls the insert back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insert(final List<PointData> entryList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list goes in one transaction: if any entry fails, none of the list is kept. The
      // returned ids follow the order of entryList, so the third id belongs to the third entry.
      final List<Long> _result = __insertionAdapterOfPointData.insertAndReturnIdsList(entryList);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final PointData entry) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The affected-row count from handle is not returned, so deleting an entry that is not
      // stored still completes normally.
      __deletionAdapterOfPointData.handle(entry);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final PointData entry) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // An entry whose id is not in the table completes without changing any row or throwing.
      __updateAdapterOfPointData.handle(entry);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is taken before the transaction begins and released only after it ends;
    // the release sits in the finally so the statement is handed back for reuse even if the delete
    // throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete reports how many rows were removed, but the count is not used here, so
      // deleteAll on an empty table behaves the same as on a full one.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * This looks up by the `extId` column, which holds the extId value, not by `id`. It returns
   * null when nothing matches or when the argument is null.
   */
  @Override
  public PointData findEntryByExternalId(final String externalId) {
    final String _sql = "SELECT * FROM point WHERE extId = ?";
    // Takes a query object from Room's pool with one argument slot. The release in the finally
    // returns it to the pool, after which it must not be used again.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (externalId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, externalId);
    }
    __db.assertNotSuspendingTransaction();
    // Reads run outside any explicit transaction; the second argument passes no cancellation
    // signal.
    final Cursor _cursor = __db.query(_statement, null);
    try {
      // Column positions are looked up by name once, before any row is read, so SELECT * still
      // maps correctly if the table's column order differs. A column missing from the result makes
      // this lookup throw instead of mapping silently.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfPartnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "partnerId");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfHowToGet = CursorUtil.getColumnIndexOrThrow(_cursor, "howToGet");
      final int _cursorIndexOfServices = CursorUtil.getColumnIndexOrThrow(_cursor, "services");
      final int _cursorIndexOfExtId = CursorUtil.getColumnIndexOrThrow(_cursor, "extId");
      final int _cursorIndexOfPhones = CursorUtil.getColumnIndexOrThrow(_cursor, "phones");
      final int _cursorIndexOfWorktime = CursorUtil.getColumnIndexOrThrow(_cursor, "worktime");
      final int _cursorIndexOfCurrencyIn = CursorUtil.getColumnIndexOrThrow(_cursor, "currencyIn");
      final int _cursorIndexOfCurrencyOut = CursorUtil.getColumnIndexOrThrow(_cursor, "currencyOut");
      final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
      final int _cursorIndexOfLng = CursorUtil.getColumnIndexOrThrow(_cursor, "lng");
      final int _cursorIndexOfCashIn = CursorUtil.getColumnIndexOrThrow(_cursor, "cashIn");
      final int _cursorIndexOfDayAndNight = CursorUtil.getColumnIndexOrThrow(_cursor, "dayAndNight");
      final int _cursorIndexOfCardIn = CursorUtil.getColumnIndexOrThrow(_cursor, "cardIn");
      final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
      final PointData _result;
      // Only the first row is mapped. If several rows share a `extId`, the query has no ORDER BY,
      // so which one comes back is not defined.
      if(_cursor.moveToFirst()) {
        final String _tmpId;
        // Text columns are checked with isNull first, so a stored NULL becomes a null field.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final int _tmpType;
        // type, lat, lng, sort and the three flags are read with no isNull check, because
        // PointData takes primitive values for them.
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final Integer _tmpPartnerId;
        if (_cursor.isNull(_cursorIndexOfPartnerId)) {
          _tmpPartnerId = null;
        } else {
          // partnerId is read as an int and boxed; the isNull check before it is what keeps a
          // stored NULL from being turned into a number.
          _tmpPartnerId = _cursor.getInt(_cursorIndexOfPartnerId);
        }
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpAddress;
        if (_cursor.isNull(_cursorIndexOfAddress)) {
          _tmpAddress = null;
        } else {
          _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
        }
        final String _tmpHowToGet;
        if (_cursor.isNull(_cursorIndexOfHowToGet)) {
          _tmpHowToGet = null;
        } else {
          _tmpHowToGet = _cursor.getString(_cursorIndexOfHowToGet);
        }
        final List<String> _tmpServices;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfServices)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfServices);
        }
        // The converter receives null for a NULL column, and whatever it returns, a list or null,
        // goes straight into the PointData.
        _tmpServices = __listStringToStringConvert.toObject(_tmp);
        final String _tmpExtId;
        if (_cursor.isNull(_cursorIndexOfExtId)) {
          _tmpExtId = null;
        } else {
          _tmpExtId = _cursor.getString(_cursorIndexOfExtId);
        }
        final List<Phone> _tmpPhones;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfPhones)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfPhones);
        }
        // Phones text is decoded by its own converter, matching the one used when the row was
        // written.
        _tmpPhones = __listPhonesToStringConvert.toObject(_tmp_1);
        final List<WorkTime> _tmpWorktime;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfWorktime)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfWorktime);
        }
        _tmpWorktime = __listWorkTimeToStringConvert.toObject(_tmp_2);
        final List<String> _tmpCurrencyIn;
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfCurrencyIn)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfCurrencyIn);
        }
        _tmpCurrencyIn = __listStringToStringConvert.toObject(_tmp_3);
        final List<String> _tmpCurrencyOut;
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfCurrencyOut)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfCurrencyOut);
        }
        _tmpCurrencyOut = __listStringToStringConvert.toObject(_tmp_4);
        final double _tmpLat;
        _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
        final double _tmpLng;
        _tmpLng = _cursor.getDouble(_cursorIndexOfLng);
        final boolean _tmpCashIn;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfCashIn);
        // Any non-zero integer counts as true: a stored 1 gives true and 0 gives false.
        _tmpCashIn = _tmp_5 != 0;
        final boolean _tmpDayAndNight;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfDayAndNight);
        _tmpDayAndNight = _tmp_6 != 0;
        final boolean _tmpCardIn;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfCardIn);
        _tmpCardIn = _tmp_7 != 0;
        final int _tmpSort;
        _tmpSort = _cursor.getInt(_cursorIndexOfSort);
        // Arguments follow the same order as the insert's column list, with extId eighth; the
        // PointData constructor's parameter order must stay in step with this call.
        _result = new PointData(_tmpId,_tmpType,_tmpPartnerId,_tmpTitle,_tmpAddress,_tmpHowToGet,_tmpServices,_tmpExtId,_tmpPhones,_tmpWorktime,_tmpCurrencyIn,_tmpCurrencyOut,_tmpLat,_tmpLng,_tmpCashIn,_tmpDayAndNight,_tmpCardIn,_tmpSort);
      } else {
        // No matching row gives null rather than an exception.
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query both run even if a column lookup or a
      // converter throws partway through mapping.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<PointData> findBanksByLikeAddress(final String address) {
    // Substring match: SQL concatenation wraps the argument in % on both sides, so "Main" matches
    // an address of "12 Main St". A % or _ inside the argument also acts as a wildcard, since
    // there is no ESCAPE clause, and SQLite's LIKE ignores case only for ASCII letters by default.
    final String _sql = "SELECT * FROM point WHERE address LIKE '%' || ? || '%'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null address makes the concatenated pattern NULL, and LIKE NULL is never true, so the
    // result is an empty list. An empty string instead gives the pattern '%%', which matches every
    // row whose address is not NULL.
    if (address == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, address);
    }
    __db.assertNotSuspendingTransaction();
    // As in the other reads, this runs without a transaction, so writes committed by other calls
    // between two reads can make their results differ.
    final Cursor _cursor = __db.query(_statement, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfPartnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "partnerId");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfHowToGet = CursorUtil.getColumnIndexOrThrow(_cursor, "howToGet");
      final int _cursorIndexOfServices = CursorUtil.getColumnIndexOrThrow(_cursor, "services");
      final int _cursorIndexOfExtId = CursorUtil.getColumnIndexOrThrow(_cursor, "extId");
      final int _cursorIndexOfPhones = CursorUtil.getColumnIndexOrThrow(_cursor, "phones");
      final int _cursorIndexOfWorktime = CursorUtil.getColumnIndexOrThrow(_cursor, "worktime");
      final int _cursorIndexOfCurrencyIn = CursorUtil.getColumnIndexOrThrow(_cursor, "currencyIn");
      final int _cursorIndexOfCurrencyOut = CursorUtil.getColumnIndexOrThrow(_cursor, "currencyOut");
      final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
      final int _cursorIndexOfLng = CursorUtil.getColumnIndexOrThrow(_cursor, "lng");
      final int _cursorIndexOfCashIn = CursorUtil.getColumnIndexOrThrow(_cursor, "cashIn");
      final int _cursorIndexOfDayAndNight = CursorUtil.getColumnIndexOrThrow(_cursor, "dayAndNight");
      final int _cursorIndexOfCardIn = CursorUtil.getColumnIndexOrThrow(_cursor, "cardIn");
      final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
      // getCount is the number of matching rows, so the list is sized once and does not grow while
      // filling.
      final List<PointData> _result = new ArrayList<PointData>(_cursor.getCount());
      // moveToNext starts before the first row, so the loop visits each row once and leaves an
      // empty list when nothing matches.
      while(_cursor.moveToNext()) {
        final PointData _item;
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final Integer _tmpPartnerId;
        if (_cursor.isNull(_cursorIndexOfPartnerId)) {
          _tmpPartnerId = null;
        } else {
          // The boxed partnerId is created only for a non-NULL column; a NULL column stays a null
          // reference.
          _tmpPartnerId = _cursor.getInt(_cursorIndexOfPartnerId);
        }
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpAddress;
        if (_cursor.isNull(_cursorIndexOfAddress)) {
          _tmpAddress = null;
        } else {
          _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
        }
        final String _tmpHowToGet;
        if (_cursor.isNull(_cursorIndexOfHowToGet)) {
          _tmpHowToGet = null;
        } else {
          _tmpHowToGet = _cursor.getString(_cursorIndexOfHowToGet);
        }
        final List<String> _tmpServices;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfServices)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfServices);
        }
        // Services text goes back through the same converter that wrote it; a row stored with
        // another format depends on how toObject handles that text.
        _tmpServices = __listStringToStringConvert.toObject(_tmp);
        final String _tmpExtId;
        if (_cursor.isNull(_cursorIndexOfExtId)) {
          _tmpExtId = null;
        } else {
          _tmpExtId = _cursor.getString(_cursorIndexOfExtId);
        }
        final List<Phone> _tmpPhones;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfPhones)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfPhones);
        }
        _tmpPhones = __listPhonesToStringConvert.toObject(_tmp_1);
        final List<WorkTime> _tmpWorktime;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfWorktime)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfWorktime);
        }
        _tmpWorktime = __listWorkTimeToStringConvert.toObject(_tmp_2);
        final List<String> _tmpCurrencyIn;
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfCurrencyIn)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfCurrencyIn);
        }
        _tmpCurrencyIn = __listStringToStringConvert.toObject(_tmp_3);
        final List<String> _tmpCurrencyOut;
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfCurrencyOut)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfCurrencyOut);
        }
        _tmpCurrencyOut = __listStringToStringConvert.toObject(_tmp_4);
        final double _tmpLat;
        _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
        final double _tmpLng;
        _tmpLng = _cursor.getDouble(_cursorIndexOfLng);
        final boolean _tmpCashIn;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfCashIn);
        // The three flags are decoded one after another with the same rule: non-zero is true.
        _tmpCashIn = _tmp_5 != 0;
        final boolean _tmpDayAndNight;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfDayAndNight);
        _tmpDayAndNight = _tmp_6 != 0;
        final boolean _tmpCardIn;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfCardIn);
        _tmpCardIn = _tmp_7 != 0;
        final int _tmpSort;
        _tmpSort = _cursor.getInt(_cursorIndexOfSort);
        // Rows are added in cursor order, and with no ORDER BY that order is whatever SQLite
        // returns.
        _item = new PointData(_tmpId,_tmpType,_tmpPartnerId,_tmpTitle,_tmpAddress,_tmpHowToGet,_tmpServices,_tmpExtId,_tmpPhones,_tmpWorktime,_tmpCurrencyIn,_tmpCurrencyOut,_tmpLat,_tmpLng,_tmpCashIn,_tmpDayAndNight,_tmpCardIn,_tmpSort);
        _result.add(_item);
      }
      // An empty list, not null, is returned when no row matches.
      return _result;
    } finally {
      // Cleanup runs whether the loop completes or throws, so the pooled query is always returned.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<PointData> findBanksByLikeName(final String nameFilter) {
    // Same substring LIKE as the address search but on title; "bank" matches a title of "City
    // Bank" because ASCII case is ignored by default.
    final String _sql = "SELECT * FROM point WHERE title LIKE '%' || ? || '%'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null filter yields no rows, and an empty string matches every row whose title is not NULL.
    // Rows with a NULL title are never returned, whatever the filter.
    if (nameFilter == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, nameFilter);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfPartnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "partnerId");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfHowToGet = CursorUtil.getColumnIndexOrThrow(_cursor, "howToGet");
      final int _cursorIndexOfServices = CursorUtil.getColumnIndexOrThrow(_cursor, "services");
      final int _cursorIndexOfExtId = CursorUtil.getColumnIndexOrThrow(_cursor, "extId");
      final int _cursorIndexOfPhones = CursorUtil.getColumnIndexOrThrow(_cursor, "phones");
      final int _cursorIndexOfWorktime = CursorUtil.getColumnIndexOrThrow(_cursor, "worktime");
      final int _cursorIndexOfCurrencyIn = CursorUtil.getColumnIndexOrThrow(_cursor, "currencyIn");
      final int _cursorIndexOfCurrencyOut = CursorUtil.getColumnIndexOrThrow(_cursor, "currencyOut");
      final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
      final int _cursorIndexOfLng = CursorUtil.getColumnIndexOrThrow(_cursor, "lng");
      final int _cursorIndexOfCashIn = CursorUtil.getColumnIndexOrThrow(_cursor, "cashIn");
      final int _cursorIndexOfDayAndNight = CursorUtil.getColumnIndexOrThrow(_cursor, "dayAndNight");
      final int _cursorIndexOfCardIn = CursorUtil.getColumnIndexOrThrow(_cursor, "cardIn");
      final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
      // Pre-sized from the number of matching rows.
      final List<PointData> _result = new ArrayList<PointData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PointData _item;
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final Integer _tmpPartnerId;
        if (_cursor.isNull(_cursorIndexOfPartnerId)) {
          _tmpPartnerId = null;
        } else {
          // A stored NULL partnerId maps to null here as well, so callers of this search must
          // accept a null partnerId.
          _tmpPartnerId = _cursor.getInt(_cursorIndexOfPartnerId);
        }
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpAddress;
        if (_cursor.isNull(_cursorIndexOfAddress)) {
          _tmpAddress = null;
        } else {
          _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
        }
        final String _tmpHowToGet;
        if (_cursor.isNull(_cursorIndexOfHowToGet)) {
          _tmpHowToGet = null;
        } else {
          _tmpHowToGet = _cursor.getString(_cursorIndexOfHowToGet);
        }
        final List<String> _tmpServices;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfServices)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfServices);
        }
        // The list converters run once per row, so their cost grows with the number of matching
        // titles.
        _tmpServices = __listStringToStringConvert.toObject(_tmp);
        final String _tmpExtId;
        if (_cursor.isNull(_cursorIndexOfExtId)) {
          _tmpExtId = null;
        } else {
          _tmpExtId = _cursor.getString(_cursorIndexOfExtId);
        }
        final List<Phone> _tmpPhones;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfPhones)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfPhones);
        }
        _tmpPhones = __listPhonesToStringConvert.toObject(_tmp_1);
        final List<WorkTime> _tmpWorktime;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfWorktime)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfWorktime);
        }
        _tmpWorktime = __listWorkTimeToStringConvert.toObject(_tmp_2);
        final List<String> _tmpCurrencyIn;
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfCurrencyIn)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfCurrencyIn);
        }
        _tmpCurrencyIn = __listStringToStringConvert.toObject(_tmp_3);
        final List<String> _tmpCurrencyOut;
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfCurrencyOut)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfCurrencyOut);
        }
        _tmpCurrencyOut = __listStringToStringConvert.toObject(_tmp_4);
        final double _tmpLat;
        _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
        final double _tmpLng;
        _tmpLng = _cursor.getDouble(_cursorIndexOfLng);
        final boolean _tmpCashIn;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfCashIn);
        _tmpCashIn = _tmp_5 != 0;
        final boolean _tmpDayAndNight;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfDayAndNight);
        _tmpDayAndNight = _tmp_6 != 0;
        final boolean _tmpCardIn;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfCardIn);
        _tmpCardIn = _tmp_7 != 0;
        final int _tmpSort;
        _tmpSort = _cursor.getInt(_cursorIndexOfSort);
        // Each row becomes a new PointData, and nothing is cached between calls, so two calls
        // return separate objects for the same row.
        _item = new PointData(_tmpId,_tmpType,_tmpPartnerId,_tmpTitle,_tmpAddress,_tmpHowToGet,_tmpServices,_tmpExtId,_tmpPhones,_tmpWorktime,_tmpCurrencyIn,_tmpCurrencyOut,_tmpLat,_tmpLng,_tmpCashIn,_tmpDayAndNight,_tmpCardIn,_tmpSort);
        _result.add(_item);
      }
      // Empty when no title matches; never null.
      return _result;
    } finally {
      // The cursor is closed and the query released even if mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<PointData> findBanksByLikeType(final int typeFilter) {
    // Exact equality on the integer type column, not a pattern: only rows whose type equals
    // typeFilter are returned, and a value with no rows gives an empty list.
    final String _sql = "SELECT * FROM point WHERE type = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // typeFilter is a primitive, so there is no null branch; it is bound as a long, so every int
    // value passes unchanged.
    _statement.bindLong(_argIndex, typeFilter);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfPartnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "partnerId");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfHowToGet = CursorUtil.getColumnIndexOrThrow(_cursor, "howToGet");
      final int _cursorIndexOfServices = CursorUtil.getColumnIndexOrThrow(_cursor, "services");
      final int _cursorIndexOfExtId = CursorUtil.getColumnIndexOrThrow(_cursor, "extId");
      final int _cursorIndexOfPhones = CursorUtil.getColumnIndexOrThrow(_cursor, "phones");
      final int _cursorIndexOfWorktime = CursorUtil.getColumnIndexOrThrow(_cursor, "worktime");
      final int _cursorIndexOfCurrencyIn = CursorUtil.getColumnIndexOrThrow(_cursor, "currencyIn");
      final int _cursorIndexOfCurrencyOut = CursorUtil.getColumnIndexOrThrow(_cursor, "currencyOut");
      final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
      final int _cursorIndexOfLng = CursorUtil.getColumnIndexOrThrow(_cursor, "lng");
      final int _cursorIndexOfCashIn = CursorUtil.getColumnIndexOrThrow(_cursor, "cashIn");
      final int _cursorIndexOfDayAndNight = CursorUtil.getColumnIndexOrThrow(_cursor, "dayAndNight");
      final int _cursorIndexOfCardIn = CursorUtil.getColumnIndexOrThrow(_cursor, "cardIn");
      final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
      // Pre-sized from the count of rows with this type.
      final List<PointData> _result = new ArrayList<PointData>(_cursor.getCount());
      // Each row with the requested type is mapped once, in the order SQLite returns them.
      while(_cursor.moveToNext()) {
        final PointData _item;
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final Integer _tmpPartnerId;
        if (_cursor.isNull(_cursorIndexOfPartnerId)) {
          _tmpPartnerId = null;
        } else {
          _tmpPartnerId = _cursor.getInt(_cursorIndexOfPartnerId);
        }
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpAddress;
        if (_cursor.isNull(_cursorIndexOfAddress)) {
          _tmpAddress = null;
        } else {
          _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
        }
        final String _tmpHowToGet;
        if (_cursor.isNull(_cursorIndexOfHowToGet)) {
          _tmpHowToGet = null;
        } else {
          _tmpHowToGet = _cursor.getString(_cursorIndexOfHowToGet);
        }
        final List<String> _tmpServices;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfServices)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfServices);
        }
        _tmpServices = __listStringToStringConvert.toObject(_tmp);
        final String _tmpExtId;
        if (_cursor.isNull(_cursorIndexOfExtId)) {
          _tmpExtId = null;
        } else {
          _tmpExtId = _cursor.getString(_cursorIndexOfExtId);
        }
        final List<Phone> _tmpPhones;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfPhones)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfPhones);
        }
        // Phones and worktime lists are rebuilt for every row, even when the caller only needs the
        // type filter result.
        _tmpPhones = __listPhonesToStringConvert.toObject(_tmp_1);
        final List<WorkTime> _tmpWorktime;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfWorktime)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfWorktime);
        }
        _tmpWorktime = __listWorkTimeToStringConvert.toObject(_tmp_2);
        final List<String> _tmpCurrencyIn;
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfCurrencyIn)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfCurrencyIn);
        }
        _tmpCurrencyIn = __listStringToStringConvert.toObject(_tmp_3);
        final List<String> _tmpCurrencyOut;
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfCurrencyOut)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfCurrencyOut);
        }
        _tmpCurrencyOut = __listStringToStringConvert.toObject(_tmp_4);
        final double _tmpLat;
        _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
        final double _tmpLng;
        _tmpLng = _cursor.getDouble(_cursorIndexOfLng);
        final boolean _tmpCashIn;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfCashIn);
        _tmpCashIn = _tmp_5 != 0;
        final boolean _tmpDayAndNight;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfDayAndNight);
        _tmpDayAndNight = _tmp_6 != 0;
        final boolean _tmpCardIn;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfCardIn);
        _tmpCardIn = _tmp_7 != 0;
        final int _tmpSort;
        _tmpSort = _cursor.getInt(_cursorIndexOfSort);
        // The type passed to the constructor always equals typeFilter here, since the WHERE clause
        // selects only those rows.
        _item = new PointData(_tmpId,_tmpType,_tmpPartnerId,_tmpTitle,_tmpAddress,_tmpHowToGet,_tmpServices,_tmpExtId,_tmpPhones,_tmpWorktime,_tmpCurrencyIn,_tmpCurrencyOut,_tmpLat,_tmpLng,_tmpCashIn,_tmpDayAndNight,_tmpCardIn,_tmpSort);
        _result.add(_item);
      }
      // An empty list is returned when no row has this type.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<PointData> getAllEntry() {
    final String _sql = "SELECT * FROM point";
    // Zero argument slots: this query takes no parameters.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfPartnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "partnerId");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfHowToGet = CursorUtil.getColumnIndexOrThrow(_cursor, "howToGet");
      final int _cursorIndexOfServices = CursorUtil.getColumnIndexOrThrow(_cursor, "services");
      final int _cursorIndexOfExtId = CursorUtil.getColumnIndexOrThrow(_cursor, "extId");
      final int _cursorIndexOfPhones = CursorUtil.getColumnIndexOrThrow(_cursor, "phones");
      final int _cursorIndexOfWorktime = CursorUtil.getColumnIndexOrThrow(_cursor, "worktime");
      final int _cursorIndexOfCurrencyIn = CursorUtil.getColumnIndexOrThrow(_cursor, "currencyIn");
      final int _cursorIndexOfCurrencyOut = CursorUtil.getColumnIndexOrThrow(_cursor, "currencyOut");
      final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
      final int _cursorIndexOfLng = CursorUtil.getColumnIndexOrThrow(_cursor, "lng");
      final int _cursorIndexOfCashIn = CursorUtil.getColumnIndexOrThrow(_cursor, "cashIn");
      final int _cursorIndexOfDayAndNight = CursorUtil.getColumnIndexOrThrow(_cursor, "dayAndNight");
      final int _cursorIndexOfCardIn = CursorUtil.getColumnIndexOrThrow(_cursor, "cardIn");
      final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
      // Every row of the table is mapped into memory at once, converters included, so memory use
      // and time grow with the table size.
      final List<PointData> _result = new ArrayList<PointData>(_cursor.getCount());
      // On an empty table the loop body never runs and the method returns an empty list.
      while(_cursor.moveToNext()) {
        final PointData _item;
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final Integer _tmpPartnerId;
        if (_cursor.isNull(_cursorIndexOfPartnerId)) {
          _tmpPartnerId = null;
        } else {
          _tmpPartnerId = _cursor.getInt(_cursorIndexOfPartnerId);
        }
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpAddress;
        if (_cursor.isNull(_cursorIndexOfAddress)) {
          _tmpAddress = null;
        } else {
          _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
        }
        final String _tmpHowToGet;
        if (_cursor.isNull(_cursorIndexOfHowToGet)) {
          _tmpHowToGet = null;
        } else {
          _tmpHowToGet = _cursor.getString(_cursorIndexOfHowToGet);
        }
        final List<String> _tmpServices;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfServices)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfServices);
        }
        _tmpServices = __listStringToStringConvert.toObject(_tmp);
        final String _tmpExtId;
        if (_cursor.isNull(_cursorIndexOfExtId)) {
          _tmpExtId = null;
        } else {
          _tmpExtId = _cursor.getString(_cursorIndexOfExtId);
        }
        final List<Phone> _tmpPhones;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfPhones)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfPhones);
        }
        _tmpPhones = __listPhonesToStringConvert.toObject(_tmp_1);
        final List<WorkTime> _tmpWorktime;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfWorktime)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfWorktime);
        }
        _tmpWorktime = __listWorkTimeToStringConvert.toObject(_tmp_2);
        final List<String> _tmpCurrencyIn;
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfCurrencyIn)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfCurrencyIn);
        }
        _tmpCurrencyIn = __listStringToStringConvert.toObject(_tmp_3);
        final List<String> _tmpCurrencyOut;
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfCurrencyOut)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfCurrencyOut);
        }
        _tmpCurrencyOut = __listStringToStringConvert.toObject(_tmp_4);
        final double _tmpLat;
        _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
        final double _tmpLng;
        _tmpLng = _cursor.getDouble(_cursorIndexOfLng);
        final boolean _tmpCashIn;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfCashIn);
        _tmpCashIn = _tmp_5 != 0;
        final boolean _tmpDayAndNight;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfDayAndNight);
        _tmpDayAndNight = _tmp_6 != 0;
        final boolean _tmpCardIn;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfCardIn);
        _tmpCardIn = _tmp_7 != 0;
        final int _tmpSort;
        _tmpSort = _cursor.getInt(_cursorIndexOfSort);
        // Objects are built exactly as in the filtered reads, so any change to the mapping has to
        // be repeated in each read method.
        _item = new PointData(_tmpId,_tmpType,_tmpPartnerId,_tmpTitle,_tmpAddress,_tmpHowToGet,_tmpServices,_tmpExtId,_tmpPhones,_tmpWorktime,_tmpCurrencyIn,_tmpCurrencyOut,_tmpLat,_tmpLng,_tmpCashIn,_tmpDayAndNight,_tmpCardIn,_tmpSort);
        _result.add(_item);
      }
      // The list holds every stored row, in no guaranteed order.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getCount() {
    // count(*) returns exactly one row even for an empty table, so for zero rows the value 0 comes
    // from the column itself.
    final String _sql = "SELECT count(*) FROM point";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        // Column 0 is the only column in this result, so it is read by position instead of by
        // name.
        _result = _cursor.getInt(0);
      } else {
        // Fallback for a cursor with no row; with count(*) this branch is not reached in normal
        // use, but it keeps the method from reading an empty cursor.
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public PointData findEntryById(final String externalId) {
    // The argument is matched against the id column, the same key that the delete and update
    // statements use; extId lookups go through findEntryByExternalId instead.
    final String _sql = "SELECT * FROM point WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null argument binds NULL, and id = NULL never matches, so the method then returns null.
    if (externalId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, externalId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement, null);
    try {
      // Columns are resolved by name, as in every other read, so this method fails early if the
      // table lacks one of the 18 expected columns.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfPartnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "partnerId");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfHowToGet = CursorUtil.getColumnIndexOrThrow(_cursor, "howToGet");
      final int _cursorIndexOfServices = CursorUtil.getColumnIndexOrThrow(_cursor, "services");
      final int _cursorIndexOfExtId = CursorUtil.getColumnIndexOrThrow(_cursor, "extId");
      final int _cursorIndexOfPhones = CursorUtil.getColumnIndexOrThrow(_cursor, "phones");
      final int _cursorIndexOfWorktime = CursorUtil.getColumnIndexOrThrow(_cursor, "worktime");
      final int _cursorIndexOfCurrencyIn = CursorUtil.getColumnIndexOrThrow(_cursor, "currencyIn");
      final int _cursorIndexOfCurrencyOut = CursorUtil.getColumnIndexOrThrow(_cursor, "currencyOut");
      final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
      final int _cursorIndexOfLng = CursorUtil.getColumnIndexOrThrow(_cursor, "lng");
      final int _cursorIndexOfCashIn = CursorUtil.getColumnIndexOrThrow(_cursor, "cashIn");
      final int _cursorIndexOfDayAndNight = CursorUtil.getColumnIndexOrThrow(_cursor, "dayAndNight");
      final int _cursorIndexOfCardIn = CursorUtil.getColumnIndexOrThrow(_cursor, "cardIn");
      final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
      final PointData _result;
      // Only the first row is mapped, exactly as in findEntryByExternalId; the mapping below must
      // stay identical to the other reads.
      if(_cursor.moveToFirst()) {
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final Integer _tmpPartnerId;
        if (_cursor.isNull(_cursorIndexOfPartnerId)) {
          _tmpPartnerId = null;
        } else {
          _tmpPartnerId = _cursor.getInt(_cursorIndexOfPartnerId);
        }
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpAddress;
        if (_cursor.isNull(_cursorIndexOfAddress)) {
          _tmpAddress = null;
        } else {
          _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
        }
        final String _tmpHowToGet;
        if (_cursor.isNull(_cursorIndexOfHowToGet)) {
          _tmpHowToGet = null;
        } else {
          _tmpHowToGet = _cursor.getString(_cursorIndexOfHowToGet);
        }
        final List<String> _tmpServices;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfServices)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfServices);
        }
        _tmpServices = __listStringToStringConvert.toObject(_tmp);
        final String _tmpExtId;
        if (_cursor.isNull(_cursorIndexOfExtId)) {
          _tmpExtId = null;
        } else {
          _tmpExtId = _cursor.getString(_cursorIndexOfExtId);
        }
        final List<Phone> _tmpPhones;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfPhones)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfPhones);
        }
        _tmpPhones = __listPhonesToStringConvert.toObject(_tmp_1);
        final List<WorkTime> _tmpWorktime;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfWorktime)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfWorktime);
        }
        _tmpWorktime = __listWorkTimeToStringConvert.toObject(_tmp_2);
        final List<String> _tmpCurrencyIn;
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfCurrencyIn)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfCurrencyIn);
        }
        _tmpCurrencyIn = __listStringToStringConvert.toObject(_tmp_3);
        final List<String> _tmpCurrencyOut;
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfCurrencyOut)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfCurrencyOut);
        }
        _tmpCurrencyOut = __listStringToStringConvert.toObject(_tmp_4);
        final double _tmpLat;
        _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
        final double _tmpLng;
        _tmpLng = _cursor.getDouble(_cursorIndexOfLng);
        final boolean _tmpCashIn;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfCashIn);
        _tmpCashIn = _tmp_5 != 0;
        final boolean _tmpDayAndNight;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfDayAndNight);
        _tmpDayAndNight = _tmp_6 != 0;
        final boolean _tmpCardIn;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfCardIn);
        _tmpCardIn = _tmp_7 != 0;
        final int _tmpSort;
        _tmpSort = _cursor.getInt(_cursorIndexOfSort);
        // The row is rebuilt into a new PointData whose id equals the argument when a row was
        // found.
        _result = new PointData(_tmpId,_tmpType,_tmpPartnerId,_tmpTitle,_tmpAddress,_tmpHowToGet,_tmpServices,_tmpExtId,_tmpPhones,_tmpWorktime,_tmpCurrencyIn,_tmpCurrencyOut,_tmpLat,_tmpLng,_tmpCashIn,_tmpDayAndNight,_tmpCardIn,_tmpSort);
      } else {
        // No row with that id gives null rather than an exception.
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query run even if mapping fails, so the pooled query
      // is always returned.
      _cursor.close();
      _statement.release();
    }
  }
}
