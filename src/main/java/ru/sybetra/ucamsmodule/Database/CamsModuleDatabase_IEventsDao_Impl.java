/*
 * Stores camera events in a Room-managed SQLite table and reads them back, one BaseEvent per row.
 * It can save a batch of events, list one camera's events within a time window, and delete that
 * camera's events older than a cutoff. The constructor builds an insert adapter and a shared
 * delete statement once, and every call reuses them. Writes run inside a database transaction.
 * Reads copy each cursor row into a new BaseEvent through its setters. Every method first asserts
 * that it is not inside a suspending transaction, so all of them are blocking calls.
 */
package ru.sybetra.ucamsmodule.Database;

import android.database.Cursor;
import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.sybetra.ucamsmodule.Models.Analytic.BaseEvent;

/**
 * Hand-written in the form Room generates for CamsModuleDatabase.IEventsDao. Events of every
 * type are stored and read back as BaseEvent.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CamsModuleDatabase_IEventsDao_Impl implements CamsModuleDatabase.IEventsDao {
  // The single database that owns both reusable statements and the transactions opened by the
  // write methods.
  private final RoomDatabase __db;

  // INSERT OR REPLACE means an incoming event whose key conflicts with a stored row overwrites
  // that row instead of failing the batch.
  private final EntityInsertionAdapter<BaseEvent> __insertionAdapterOfBaseEvent;
  // Compiled once and shared, so each use must acquire the statement and release it after running.
  private final SharedSQLiteStatement __preparedStmtOfRemoveEventsBeforeTime;

  public CamsModuleDatabase_IEventsDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBaseEvent = new EntityInsertionAdapter<BaseEvent>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `BaseEvent` (`id`,`type`,`fullScreenshot`,`time`,`duration`,`cameraNumber`,`protocol`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt, @NonNull final BaseEvent entity) {
        // The positions 1 to 7 must follow the column order in createQuery, and null strings are
        // stored as SQL NULL.
        if (entity.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, entity.getId());
        }
        if (entity.getType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, entity.getType());
        }
        if (entity.getFullScreenshot() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, entity.getFullScreenshot());
        }
        // Time and duration are always bound as integers with no null branch.
        stmt.bindLong(4, entity.getTime());
        stmt.bindLong(5, entity.getDuration());
        if (entity.getCameraNumber() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, entity.getCameraNumber());
        }
        if (entity.getProtocol() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, entity.getProtocol());
        }
      }
    };
    this.__preparedStmtOfRemoveEventsBeforeTime = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM BaseEvent WHERE cameraNumber = ? AND time < ?";
        return _query;
      }
    };
  }

  @Override
  public List<BaseEvent> getEventsByRange(final String uid, final long start, final long end) {
    // BETWEEN includes both ends, so with start 100 and end 200, events at time 100 and at time
    // 200 are both returned. A null uid binds NULL, and `cameraNumber = NULL` never matches, so
    // the result is an empty list.
    final String _sql = "SELECT * FROM BaseEvent WHERE cameraNumber = ? AND time BETWEEN ? AND ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, start);
    _argIndex = 3;
    _statement.bindLong(_argIndex, end);
    __db.assertNotSuspendingTransaction();
    // The false argument means the cursor is not wrapped for copying, and the null means the query
    // cannot be cancelled.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name before the loop, and a missing column throws
      // instead of reading the wrong field.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfFullScreenshot = CursorUtil.getColumnIndexOrThrow(_cursor, "fullScreenshot");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfCameraNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "cameraNumber");
      final int _cursorIndexOfProtocol = CursorUtil.getColumnIndexOrThrow(_cursor, "protocol");
      // Sized from the row count, and empty when no rows match.
      final List<BaseEvent> _result = new ArrayList<BaseEvent>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final BaseEvent _item;
        _item = new BaseEvent();
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        _item.setType(_tmpType);
        final String _tmpFullScreenshot;
        if (_cursor.isNull(_cursorIndexOfFullScreenshot)) {
          _tmpFullScreenshot = null;
        } else {
          _tmpFullScreenshot = _cursor.getString(_cursorIndexOfFullScreenshot);
        }
        _item.setFullScreenshot(_tmpFullScreenshot);
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        _item.setTime(_tmpTime);
        final int _tmpDuration;
        // Duration is read back as an int, even though it was bound with bindLong.
        _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
        _item.setDuration(_tmpDuration);
        final String _tmpCameraNumber;
        if (_cursor.isNull(_cursorIndexOfCameraNumber)) {
          _tmpCameraNumber = null;
        } else {
          _tmpCameraNumber = _cursor.getString(_cursorIndexOfCameraNumber);
        }
        _item.setCameraNumber(_tmpCameraNumber);
        final String _tmpProtocol;
        if (_cursor.isNull(_cursorIndexOfProtocol)) {
          _tmpProtocol = null;
        } else {
          _tmpProtocol = _cursor.getString(_cursorIndexOfProtocol);
        }
        _item.setProtocol(_tmpProtocol);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query is released even if mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void removeEventsBeforeTime(final String uid, final long end) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveEventsBeforeTime.acquire();
    int _argIndex = 1;
    if (uid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, uid);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, end);
    // Arguments are bound before the transaction starts, and the delete commits only if
    // executeUpdateDelete returns normally.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement goes back to the shared slot only after the transaction ends, so a later
      // call can acquire it again.
      __preparedStmtOfRemoveEventsBeforeTime.release(_stmt);
    }
  }

  @Override
  public void insertEvents(final List<BaseEvent> events) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfBaseEvent.insert(events);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed, because every column maps directly to a string or a number.
    return Collections.emptyList();
  }
}
