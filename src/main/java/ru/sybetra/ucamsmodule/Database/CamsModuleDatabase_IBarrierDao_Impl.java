/*
 * Implements the barrier DAO with direct SQLite calls on the shared RoomDatabase. Reads map each
 * cursor row into a BarrierEntity field by field. Writes bind an entity into INSERT OR REPLACE or
 * UPDATE statements that are built once, and each write runs in its own transaction. Reads return
 * null or an empty list when nothing matches, but throw on stored enum text they do not know. The
 * favourite flag is stored as 0 or 1.
 */
package ru.sybetra.ucamsmodule.Database;

import android.database.Cursor;
import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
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

import ru.sybetra.ucamsmodule.Helpers.BarrierTypeControlEnum;
import ru.sybetra.ucamsmodule.Helpers.StateOpenButton;
import ru.sybetra.ucamsmodule.Models.BarrierEntity;

/**
 * Hand-written in the form Room generates for CamsModuleDatabase.IBarrierDao. cameras is
 * stored through Converters as a JSON array, state and type by their enum names.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CamsModuleDatabase_IBarrierDao_Impl implements CamsModuleDatabase.IBarrierDao {
  // Every query and transaction goes through this database, and the DAO opens no connection of its
  // own.
  private final RoomDatabase __db;

  // Built once in the constructor and reused by both insertBarrier and insertBarriers.
  private final EntityInsertionAdapter<BarrierEntity> __insertionAdapterOfBarrierEntity;
  // Used by updateBarrier, and matches rows by id.
  private final EntityDeletionOrUpdateAdapter<BarrierEntity> __updateAdapterOfBarrierEntity;
  // Reusable DELETE statement for removeBarriers, acquired before each use and released after it.
  private final SharedSQLiteStatement __preparedStmtOfRemoveBarriers;

  // One Converters instance per DAO, used for the cameras column in both directions.
  private final Converters __converters = new Converters();

  public CamsModuleDatabase_IBarrierDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBarrierEntity = new EntityInsertionAdapter<BarrierEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The column order here fixes bind indexes 1 to 8 below. Changing one without the other
        // writes values into the wrong columns. OR REPLACE removes a row that clashes on a key
        // before writing.
        return "INSERT OR REPLACE INTO `BarrierEntity` (`id`,`cameras`,`state`,`title`,`type`,`moduleId`,`timer`,`isFavourite`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt, @NonNull final BarrierEntity entity) {
        // id is a primitive int, so it is always bound and never NULL.
        stmt.bindLong(1, entity.getId());
        // The converter decides the stored text, and a null result is bound as SQL NULL.
        final String _tmp = __converters.fromStringList(entity.getCameras());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        if (entity.getState() == null) {
          stmt.bindNull(3);
        } else {
          // Stored by enum name, so OPENED is written as "OPENED". The switches at the bottom
          // define this mapping.
          stmt.bindString(3, __StateOpenButton_enumToString(entity.getState()));
        }
        if (entity.getTitle() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, entity.getTitle());
        }
        if (entity.getType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, __BarrierTypeControlEnum_enumToString(entity.getType()));
        }
        if (entity.getModuleId() == null) {
          stmt.bindNull(6);
        } else {
          // moduleId is a nullable Integer, so a missing module is stored as NULL rather than 0.
          stmt.bindLong(6, entity.getModuleId());
        }
        // timer is a primitive int and is always bound, including 0.
        stmt.bindLong(7, entity.getTimer());
        // true becomes 1 and false becomes 0. Reads treat any nonzero value as true.
        final int _tmp_1 = entity.isFavourite() ? 1 : 0;
        stmt.bindLong(8, _tmp_1);
      }
    };
    // Unlike the insertion adapter, this one binds a ninth argument: the id for the WHERE clause.
    this.__updateAdapterOfBarrierEntity = new EntityDeletionOrUpdateAdapter<BarrierEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR ABORT makes a constraint clash fail this statement. An id that has no row updates
        // nothing and raises no error.
        return "UPDATE OR ABORT `BarrierEntity` SET `id` = ?,`cameras` = ?,`state` = ?,`title` = ?,`type` = ?,`moduleId` = ?,`timer` = ?,`isFavourite` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt, @NonNull final BarrierEntity entity) {
        stmt.bindLong(1, entity.getId());
        final String _tmp = __converters.fromStringList(entity.getCameras());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        if (entity.getState() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, __StateOpenButton_enumToString(entity.getState()));
        }
        if (entity.getTitle() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, entity.getTitle());
        }
        if (entity.getType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, __BarrierTypeControlEnum_enumToString(entity.getType()));
        }
        if (entity.getModuleId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, entity.getModuleId());
        }
        stmt.bindLong(7, entity.getTimer());
        final int _tmp_1 = entity.isFavourite() ? 1 : 0;
        stmt.bindLong(8, _tmp_1);
        // Index 1 sets id and index 9 finds the row. Both take the same value, so the id never
        // changes; for id 5, both bind 5.
        stmt.bindLong(9, entity.getId());
      }
    };
    // Shared across calls. If the statement is in use when acquired, Room hands out a separate one
    // instead.
    this.__preparedStmtOfRemoveBarriers = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM BarrierEntity";
        return _query;
      }
    };
  }

  @Override
  public List<BarrierEntity> getBarriers() {
    // There is no ORDER BY, so the row order is whatever SQLite returns.
    final String _sql = "SELECT * FROM BarrierEntity";
    // Taken from Room's query pool with zero arguments and handed back by release in the finally
    // block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Throws if this blocking call is made inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // false means the cursor is not copied; null means there is no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up once before the loop. A missing column throws
      // IllegalArgumentException before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCameras = CursorUtil.getColumnIndexOrThrow(_cursor, "cameras");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfModuleId = CursorUtil.getColumnIndexOrThrow(_cursor, "moduleId");
      final int _cursorIndexOfTimer = CursorUtil.getColumnIndexOrThrow(_cursor, "timer");
      final int _cursorIndexOfIsFavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavourite");
      // Sized from the row count so the list need not grow.
      final List<BarrierEntity> _result = new ArrayList<BarrierEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final BarrierEntity _item;
        _item = new BarrierEntity();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final List<String> _tmpCameras;
        final String _tmp;
        // A NULL cameras column is passed to the converter as null, and the converter decides
        // which list value that becomes.
        if (_cursor.isNull(_cursorIndexOfCameras)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfCameras);
        }
        _tmpCameras = __converters.toStringList(_tmp);
        _item.setCameras(_tmpCameras);
        final StateOpenButton _tmpState;
        if (_cursor.isNull(_cursorIndexOfState)) {
          _tmpState = null;
        } else {
          // Unknown stored text throws, so one bad row fails the whole read. For example, "opened"
          // in lower case is rejected.
          _tmpState = __StateOpenButton_stringToEnum(_cursor.getString(_cursorIndexOfState));
        }
        _item.setState(_tmpState);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        _item.setTitle(_tmpTitle);
        final BarrierTypeControlEnum _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = __BarrierTypeControlEnum_stringToEnum(_cursor.getString(_cursorIndexOfType));
        }
        _item.setType(_tmpType);
        final Integer _tmpModuleId;
        // NULL stays null here instead of turning into 0.
        if (_cursor.isNull(_cursorIndexOfModuleId)) {
          _tmpModuleId = null;
        } else {
          _tmpModuleId = _cursor.getInt(_cursorIndexOfModuleId);
        }
        _item.setModuleId(_tmpModuleId);
        final int _tmpTimer;
        // timer is read without a NULL check, because it is always written from a primitive int.
        _tmpTimer = _cursor.getInt(_cursorIndexOfTimer);
        _item.setTimer(_tmpTimer);
        final boolean _tmpIsFavourite;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsFavourite);
        // Any nonzero value counts as true, so 2 also reads as favourite.
        _tmpIsFavourite = _tmp_1 != 0;
        _item.setFavourite(_tmpIsFavourite);
        _result.add(_item);
      }
      // An empty table gives an empty list, never null.
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even when mapping throws, so neither
      // leaks.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void removeBarriers() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is taken here and returned in finally, so later calls can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveBarriers.acquire();
    // The delete commits only after setTransactionSuccessful. If it throws, that call is skipped
    // and endTransaction rolls back.
    __db.beginTransaction();
    try {
      // The deleted row count is returned but not used.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfRemoveBarriers.release(_stmt);
    }
  }

  @Override
  public void insertBarrier(final BarrierEntity barrierEntity) {
    __db.assertNotSuspendingTransaction();
    // Success is marked only after the insert returns, so a failed insert leaves the table
    // unchanged.
    __db.beginTransaction();
    try {
      __insertionAdapterOfBarrierEntity.insert(barrierEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertBarriers(final List<BarrierEntity> barrierEntities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list goes in one transaction, so if any item fails, none of the list is kept.
      __insertionAdapterOfBarrierEntity.insert(barrierEntities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateBarrier(final BarrierEntity barrierEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of updated rows, which is dropped, so a missing id goes
      // unreported.
      __updateAdapterOfBarrierEntity.handle(barrierEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public BarrierEntity getBarrier(final Integer id) {
    final String _sql = "SELECT * FROM BarrierEntity WHERE id = ?";
    // One argument slot, filled just below before the query runs.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds SQL NULL. id = NULL matches no row, so the method then returns null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCameras = CursorUtil.getColumnIndexOrThrow(_cursor, "cameras");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfModuleId = CursorUtil.getColumnIndexOrThrow(_cursor, "moduleId");
      final int _cursorIndexOfTimer = CursorUtil.getColumnIndexOrThrow(_cursor, "timer");
      final int _cursorIndexOfIsFavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavourite");
      final BarrierEntity _result;
      // Only the first matching row is read, and no row gives null.
      if (_cursor.moveToFirst()) {
        _result = new BarrierEntity();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final List<String> _tmpCameras;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfCameras)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfCameras);
        }
        _tmpCameras = __converters.toStringList(_tmp);
        _result.setCameras(_tmpCameras);
        final StateOpenButton _tmpState;
        if (_cursor.isNull(_cursorIndexOfState)) {
          _tmpState = null;
        } else {
          _tmpState = __StateOpenButton_stringToEnum(_cursor.getString(_cursorIndexOfState));
        }
        _result.setState(_tmpState);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        _result.setTitle(_tmpTitle);
        final BarrierTypeControlEnum _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = __BarrierTypeControlEnum_stringToEnum(_cursor.getString(_cursorIndexOfType));
        }
        _result.setType(_tmpType);
        final Integer _tmpModuleId;
        if (_cursor.isNull(_cursorIndexOfModuleId)) {
          _tmpModuleId = null;
        } else {
          _tmpModuleId = _cursor.getInt(_cursorIndexOfModuleId);
        }
        _result.setModuleId(_tmpModuleId);
        final int _tmpTimer;
        _tmpTimer = _cursor.getInt(_cursorIndexOfTimer);
        _result.setTimer(_tmpTimer);
        final boolean _tmpIsFavourite;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsFavourite);
        _tmpIsFavourite = _tmp_1 != 0;
        _result.setFavourite(_tmpIsFavourite);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Matches the number as a whole item of the stored JSON array.
   */
  @Override
  public BarrierEntity getBarrierByCameraNumber(final String number) {
    // Example: number 12 becomes the pattern %"12"%, which matches ["12","34"] but not ["123"].
    // With several matching barriers only the first row is returned. A null number makes the
    // pattern NULL, so no row matches and the result is null.
    final String _sql = "SELECT * FROM BarrierEntity WHERE cameras LIKE '%\"' || ? || '\"%'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (number == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, number);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCameras = CursorUtil.getColumnIndexOrThrow(_cursor, "cameras");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfModuleId = CursorUtil.getColumnIndexOrThrow(_cursor, "moduleId");
      final int _cursorIndexOfTimer = CursorUtil.getColumnIndexOrThrow(_cursor, "timer");
      final int _cursorIndexOfIsFavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavourite");
      final BarrierEntity _result;
      if (_cursor.moveToFirst()) {
        _result = new BarrierEntity();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final List<String> _tmpCameras;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfCameras)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfCameras);
        }
        _tmpCameras = __converters.toStringList(_tmp);
        _result.setCameras(_tmpCameras);
        final StateOpenButton _tmpState;
        if (_cursor.isNull(_cursorIndexOfState)) {
          _tmpState = null;
        } else {
          _tmpState = __StateOpenButton_stringToEnum(_cursor.getString(_cursorIndexOfState));
        }
        _result.setState(_tmpState);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        _result.setTitle(_tmpTitle);
        final BarrierTypeControlEnum _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = __BarrierTypeControlEnum_stringToEnum(_cursor.getString(_cursorIndexOfType));
        }
        _result.setType(_tmpType);
        final Integer _tmpModuleId;
        if (_cursor.isNull(_cursorIndexOfModuleId)) {
          _tmpModuleId = null;
        } else {
          _tmpModuleId = _cursor.getInt(_cursorIndexOfModuleId);
        }
        _result.setModuleId(_tmpModuleId);
        final int _tmpTimer;
        _tmpTimer = _cursor.getInt(_cursorIndexOfTimer);
        _result.setTimer(_tmpTimer);
        final boolean _tmpIsFavourite;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsFavourite);
        _tmpIsFavourite = _tmp_1 != 0;
        _result.setFavourite(_tmpIsFavourite);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Empty because this class creates its Converters itself instead of getting one from Room.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // These names are what the column holds. Renaming a StateOpenButton constant makes existing rows
  // unreadable until they are rewritten.
  private String __StateOpenButton_enumToString(@NonNull final StateOpenButton _value) {
    switch (_value) {
      case OPENED: return "OPENED";
      case ACTIONED: return "ACTIONED";
      case DISABLED: return "DISABLED";
      // Reached only by a StateOpenButton constant that has no case here, and the write then
      // throws.
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  // Needs an exact, case-sensitive match of the stored text.
  private StateOpenButton __StateOpenButton_stringToEnum(@NonNull final String _value) {
    switch (_value) {
      case "OPENED": return StateOpenButton.OPENED;
      case "ACTIONED": return StateOpenButton.ACTIONED;
      case "DISABLED": return StateOpenButton.DISABLED;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  // Follows the same rule as the state switch: the stored text is the constant name, MODULE or
  // DEVICE.
  private String __BarrierTypeControlEnum_enumToString(@NonNull final BarrierTypeControlEnum _value) {
    switch (_value) {
      case MODULE: return "MODULE";
      case DEVICE: return "DEVICE";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  // Stored text other than MODULE or DEVICE throws, which fails the read that met it.
  private BarrierTypeControlEnum __BarrierTypeControlEnum_stringToEnum(@NonNull final String _value) {
    switch (_value) {
      case "MODULE": return BarrierTypeControlEnum.MODULE;
      case "DEVICE": return BarrierTypeControlEnum.DEVICE;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }
}
