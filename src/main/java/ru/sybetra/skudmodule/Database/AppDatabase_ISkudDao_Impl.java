/*
 * Implements the SKUD DAO over SupportSQLite. The constructor builds each insert adapter and
 * shared statement once and keeps it for reuse. Each write opens a transaction, marks it
 * successful after the statement runs and ends it in finally, so a throw rolls the write back.
 * Reads bind their arguments, run a query, map the cursor rows to models and close everything in
 * finally. Every method first checks that no suspending transaction is active, because these calls
 * block.
 */
package ru.sybetra.skudmodule.Database;

import android.database.Cursor;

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

import ru.sybetra.skudmodule.Models.FlatModel;
import ru.sybetra.skudmodule.Models.SkudModel;
import ru.sybetra.skudmodule.Models.SkudUserCustomProperties;

/**
 * Written by hand in the form Room generates. SkudModel rows are written through the getters, so
 * the address column receives getAddress(), which is the custom name while one is set, and a blank
 * dtmfCode is written as "#0".
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_ISkudDao_Impl implements AppDatabase.ISkudDao {
  // Every method uses this database to open transactions and run queries.
  private final RoomDatabase __db;

  // Binds SkudModel's eighteen values by position, and the positions must stay in step with the
  // column list in createQuery.
  private final EntityInsertionAdapter<SkudModel> __insertionAdapterOfSkudModel;

  private final EntityInsertionAdapter<FlatModel> __insertionAdapterOfFlatModel;

  private final EntityInsertionAdapter<SkudUserCustomProperties> __insertionAdapterOfSkudUserCustomProperties;

  // A SharedSQLiteStatement compiles its query once and hands out the same statement through
  // acquire, so each use rebinds its arguments and releases it in finally.
  private final SharedSQLiteStatement __preparedStmtOfUpdateSkudModelsWithExistingCustomNames;

  private final SharedSQLiteStatement __preparedStmtOfClearAll;

  private final SharedSQLiteStatement __preparedStmtOfRemoveBl;

  private final SharedSQLiteStatement __preparedStmtOfSetCustomNameForSkud;

  public AppDatabase_ISkudDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSkudModel = new EntityInsertionAdapter<SkudModel>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes an insert that clashes with an existing key delete the old row and
        // write the new one. Every column, customName included, then comes from the model passed
        // in, so a model without a name wipes one set earlier until
        // updateSkudModelsWithExistingCustomNames copies stored names back.
        return "INSERT OR REPLACE INTO `SkudModel` (`scope`,`id`,`contractId`,`roleType`,`cameraNumber`,`cameraDisabled`,`address`,`isDisabled`,`isShared`,`noSound`,`openTypeInTalk`,`openType`,`dtmfCode`,`inactivityReason`,`house`,`hasFaceDetect`,`isFav`,`customName`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SkudModel value) {
        // bindString does not accept null, so each nullable string takes a bindNull branch; scope
        // is read as a field, while the other columns go through getters.
        if (value.scope == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.scope);
        }
        stmt.bindLong(2, value.getId());
        stmt.bindLong(3, value.getContractId());
        stmt.bindLong(4, value.getRoleType());
        if (value.getCameraNumber() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCameraNumber());
        }
        // Booleans are stored as 1 or 0, and the reader maps any nonzero value back to true.
        final int _tmp = value.isCameraDisabled() ? 1 : 0;
        stmt.bindLong(6, _tmp);
        if (value.getAddress() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getAddress());
        }
        final int _tmp_1 = value.isDisabled() ? 1 : 0;
        stmt.bindLong(8, _tmp_1);
        final int _tmp_2 = value.isShared() ? 1 : 0;
        stmt.bindLong(9, _tmp_2);
        final int _tmp_3 = value.isNoSound() ? 1 : 0;
        stmt.bindLong(10, _tmp_3);
        // Int values are widened to long because the statement's only integer binder is bindLong.
        stmt.bindLong(11, value.getOpenTypeInTalk());
        stmt.bindLong(12, value.getOpenType());
        if (value.getDtmfCode() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getDtmfCode());
        }
        if (value.getInactivityReason() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getInactivityReason());
        }
        stmt.bindLong(15, value.getHouse());
        final int _tmp_4 = value.isHasFaceDetect() ? 1 : 0;
        stmt.bindLong(16, _tmp_4);
        final int _tmp_5 = value.isFav() ? 1 : 0;
        stmt.bindLong(17, _tmp_5);
        if (value.getCustomName() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getCustomName());
        }
      }
    };
    this.__insertionAdapterOfFlatModel = new EntityInsertionAdapter<FlatModel>(__db) {
      @Override
      public String createQuery() {
        // Because of OR REPLACE, adding the same FlatModel entry again overwrites it instead of
        // failing on a constraint.
        return "INSERT OR REPLACE INTO `FlatModel` (`login`,`skud`,`house`,`flat`,`addr`,`id`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FlatModel value) {
        if (value.getLogin() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getLogin());
        }
        stmt.bindLong(2, value.getSkud());
        stmt.bindLong(3, value.getHouse());
        if (value.getFlat() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFlat());
        }
        if (value.getAddr() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getAddr());
        }
        if (value.getId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getId());
        }
      }
    };
    this.__insertionAdapterOfSkudUserCustomProperties = new EntityInsertionAdapter<SkudUserCustomProperties>(__db) {
      @Override
      public String createQuery() {
        // Column names differ from the getters: getSkudId fills related_skud_id and getLogin fills
        // related_user_login.
        return "INSERT OR REPLACE INTO `SkudUserCustomProperties` (`related_skud_id`,`related_user_login`,`custom_name`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SkudUserCustomProperties value) {
        stmt.bindLong(1, value.getSkudId());
        if (value.getLogin() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLogin());
        }
        if (value.getCustomName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCustomName());
        }
      }
    };
    this.__preparedStmtOfUpdateSkudModelsWithExistingCustomNames = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Both placeholders take the same login.
        final String _query = "UPDATE SkudModel SET customName = (SELECT custom_name FROM SkudUserCustomProperties WHERE related_skud_id = SkudModel.id AND related_user_login = ?) WHERE id IN (SELECT related_skud_id FROM SkudUserCustomProperties WHERE related_user_login = ?)";
        // For login L, only SkudModel rows whose id has a stored name under L are touched, and
        // each takes the name stored for its own id and L. For example, with a stored (5, L,
        // "Gate") and rows 5 and 6, row 5 becomes Gate and row 6 keeps its name.
        return _query;
      }
    };
    this.__preparedStmtOfClearAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // This empties SkudModel only; FlatModel and SkudUserCustomProperties keep their rows.
        final String _query = "DELETE FROM SkudModel";
        return _query;
      }
    };
    this.__preparedStmtOfRemoveBl = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // A null login or flat binds NULL, and NULL = NULL is not true in SQL, so such a call
        // deletes nothing.
        final String _query = "DELETE FROM FlatModel WHERE login = ? AND house = ? AND flat = ?";
        return _query;
      }
    };
    this.__preparedStmtOfSetCustomNameForSkud = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // This matches by id only; when no row has that id nothing changes and no error is raised.
        final String _query = "UPDATE SkudModel SET customName = ? WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertSkudList(final List<SkudModel> models) {
    // This throws if a suspending transaction is active, because this blocking call must not run
    // inside one.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is inserted in one transaction, so a failing row skips
      // setTransactionSuccessful and rolls back every row; an empty list commits nothing.
      __insertionAdapterOfSkudModel.insert(models);
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction commits only when setTransactionSuccessful has run; otherwise it rolls
      // back.
      __db.endTransaction();
    }
  }

  @Override
  public void insertSkud(final SkudModel model) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // This inserts a single row in its own transaction; a row whose key already exists is
      // replaced.
      __insertionAdapterOfSkudModel.insert(model);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertSkudToBl(final FlatModel model) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Adds or overwrites one FlatModel entry, which getBl and removeBl later find by login,
      // house and flat.
      __insertionAdapterOfFlatModel.insert(model);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void upsertSkudUserCustomProperties(final SkudUserCustomProperties properties) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Stores or overwrites a device's custom name for a login; SkudModel rows change only when
      // updateSkudModelsWithExistingCustomNames runs.
      __insertionAdapterOfSkudUserCustomProperties.insert(properties);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateSkudModelsWithExistingCustomNames(final String login) {
    __db.assertNotSuspendingTransaction();
    // acquire returns the shared compiled statement; the bindings below replace whatever the
    // previous call left on it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSkudModelsWithExistingCustomNames.acquire();
    int _argIndex = 1;
    // The same login fills both placeholders: the one that picks the stored name and the one that
    // picks which rows to update.
    if (login == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, login);
    }
    _argIndex = 2;
    if (login == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, login);
    }
    // Binding happens before the transaction opens, and the release in finally makes the statement
    // reusable even if the update throws.
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of changed rows, and this method discards it.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateSkudModelsWithExistingCustomNames.release(_stmt);
    }
  }

  @Override
  public void clearAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearAll.acquire();
    __db.beginTransaction();
    try {
      // One DELETE statement removes every SkudModel row inside the transaction.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearAll.release(_stmt);
    }
  }

  @Override
  public void removeBl(final String login, final int house, final String flat) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveBl.acquire();
    int _argIndex = 1;
    if (login == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, login);
    }
    _argIndex = 2;
    // house is bound as a number, and a row is removed only when all three values are equal to the
    // row's.
    _stmt.bindLong(_argIndex, house);
    _argIndex = 3;
    if (flat == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, flat);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfRemoveBl.release(_stmt);
    }
  }

  @Override
  public void setCustomNameForSkud(final int skudId, final String customName) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetCustomNameForSkud.acquire();
    int _argIndex = 1;
    // A null name binds NULL, which clears the custom name of that row.
    if (customName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, customName);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, skudId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetCustomNameForSkud.release(_stmt);
    }
  }

  @Override
  public List<SkudModel> getAllSkud() {
    final String _sql = "SELECT * FROM SkudModel";
    // The query has no placeholders, so it is acquired with zero arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The list is sized from the row count, so an empty table gives an empty list, not null.
      final List<SkudModel> _result = new ArrayList<SkudModel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        // The query has no ORDER BY, so rows come in whatever order SQLite returns them.
        _result.add(__entityCursorConverter_ruSybetraSkudmoduleModelsSkudModel(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      // The cursor is closed and the query released even when a row fails to convert.
      _statement.release();
    }
  }

  @Override
  public SkudModel getSkudById(final int id) {
    final String _sql = "SELECT * FROM SkudModel WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final SkudModel _result;
      // Only the first matching row is read, and no match returns null.
      if (_cursor.moveToFirst()) {
        _result = __entityCursorConverter_ruSybetraSkudmoduleModelsSkudModel(_cursor);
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
  public SkudModel getSkudByCameraNumber(final String cameraNumber) {
    // If several rows share a camera number, the first one SQLite returns is taken.
    final String _sql = "SELECT * FROM SkudModel WHERE cameraNumber = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null camera number binds NULL, which = never matches, so the result is then null.
    if (cameraNumber == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cameraNumber);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final SkudModel _result;
      if (_cursor.moveToFirst()) {
        _result = __entityCursorConverter_ruSybetraSkudmoduleModelsSkudModel(_cursor);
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
  public FlatModel getBl(final String login, final int house, final String flat) {
    // This uses the same three-part key as removeBl, so a null login or flat never matches.
    final String _sql = "SELECT * FROM FlatModel WHERE login = ? AND house = ? AND flat = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (login == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, login);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, house);
    _argIndex = 3;
    if (flat == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, flat);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // getColumnIndexOrThrow throws when a column is absent, so this read needs every FlatModel
      // column, unlike the SkudModel reader.
      final int _cursorIndexOfLogin = CursorUtil.getColumnIndexOrThrow(_cursor, "login");
      final int _cursorIndexOfSkud = CursorUtil.getColumnIndexOrThrow(_cursor, "skud");
      final int _cursorIndexOfHouse = CursorUtil.getColumnIndexOrThrow(_cursor, "house");
      final int _cursorIndexOfFlat = CursorUtil.getColumnIndexOrThrow(_cursor, "flat");
      final int _cursorIndexOfAddr = CursorUtil.getColumnIndexOrThrow(_cursor, "addr");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final FlatModel _result;
      // The FlatModel is built through its constructor with all six values; no match returns null.
      if (_cursor.moveToFirst()) {
        final String _tmpLogin;
        if (_cursor.isNull(_cursorIndexOfLogin)) {
          _tmpLogin = null;
        } else {
          _tmpLogin = _cursor.getString(_cursorIndexOfLogin);
        }
        final int _tmpSkud;
        // Integer columns are read with getInt, which gives 0 for a NULL value instead of
        // reporting it.
        _tmpSkud = _cursor.getInt(_cursorIndexOfSkud);
        final int _tmpHouse;
        _tmpHouse = _cursor.getInt(_cursorIndexOfHouse);
        final String _tmpFlat;
        if (_cursor.isNull(_cursorIndexOfFlat)) {
          _tmpFlat = null;
        } else {
          _tmpFlat = _cursor.getString(_cursorIndexOfFlat);
        }
        final String _tmpAddr;
        if (_cursor.isNull(_cursorIndexOfAddr)) {
          _tmpAddr = null;
        } else {
          _tmpAddr = _cursor.getString(_cursorIndexOfAddr);
        }
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        _result = new FlatModel(_tmpLogin, _tmpSkud, _tmpHouse, _tmpFlat, _tmpAddr, _tmpId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Lists the type converters this DAO needs. There are none, because every column is a string, a
  // number or a 0/1 boolean.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Reads the current row. Columns missing from the cursor leave the model's defaults.
   */
  private SkudModel __entityCursorConverter_ruSybetraSkudmoduleModelsSkudModel(Cursor cursor) {
    final SkudModel _entity;
    // Indexes are looked up by name on every row, and -1 marks a column the cursor lacks.
    final int _cursorIndexOfScope = CursorUtil.getColumnIndex(cursor, "scope");
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(cursor, "id");
    final int _cursorIndexOfContractId = CursorUtil.getColumnIndex(cursor, "contractId");
    final int _cursorIndexOfRoleType = CursorUtil.getColumnIndex(cursor, "roleType");
    final int _cursorIndexOfCameraNumber = CursorUtil.getColumnIndex(cursor, "cameraNumber");
    final int _cursorIndexOfCameraDisabled = CursorUtil.getColumnIndex(cursor, "cameraDisabled");
    final int _cursorIndexOfAddress = CursorUtil.getColumnIndex(cursor, "address");
    final int _cursorIndexOfIsDisabled = CursorUtil.getColumnIndex(cursor, "isDisabled");
    final int _cursorIndexOfIsShared = CursorUtil.getColumnIndex(cursor, "isShared");
    final int _cursorIndexOfNoSound = CursorUtil.getColumnIndex(cursor, "noSound");
    final int _cursorIndexOfOpenTypeInTalk = CursorUtil.getColumnIndex(cursor, "openTypeInTalk");
    final int _cursorIndexOfOpenType = CursorUtil.getColumnIndex(cursor, "openType");
    final int _cursorIndexOfDtmfCode = CursorUtil.getColumnIndex(cursor, "dtmfCode");
    final int _cursorIndexOfInactivityReason = CursorUtil.getColumnIndex(cursor, "inactivityReason");
    final int _cursorIndexOfHouse = CursorUtil.getColumnIndex(cursor, "house");
    final int _cursorIndexOfHasFaceDetect = CursorUtil.getColumnIndex(cursor, "hasFaceDetect");
    final int _cursorIndexOfIsFav = CursorUtil.getColumnIndex(cursor, "isFav");
    final int _cursorIndexOfCustomName = CursorUtil.getColumnIndex(cursor, "customName");
    // The model starts from its no-argument constructor, and each column that is found then
    // overwrites one field.
    _entity = new SkudModel();
    if (_cursorIndexOfScope != -1) {
      if (cursor.isNull(_cursorIndexOfScope)) {
        // scope is assigned as a field, while every other column goes through a setter.
        _entity.scope = null;
      } else {
        _entity.scope = cursor.getString(_cursorIndexOfScope);
      }
    }
    if (_cursorIndexOfId != -1) {
      _entity.setId(cursor.getInt(_cursorIndexOfId));
    }
    if (_cursorIndexOfContractId != -1) {
      _entity.setContractId(cursor.getInt(_cursorIndexOfContractId));
    }
    if (_cursorIndexOfRoleType != -1) {
      _entity.setRoleType(cursor.getInt(_cursorIndexOfRoleType));
    }
    if (_cursorIndexOfCameraNumber != -1) {
      if (cursor.isNull(_cursorIndexOfCameraNumber)) {
        _entity.setCameraNumber(null);
      } else {
        _entity.setCameraNumber(cursor.getString(_cursorIndexOfCameraNumber));
      }
    }
    if (_cursorIndexOfCameraDisabled != -1) {
      final int _tmp;
      _tmp = cursor.getInt(_cursorIndexOfCameraDisabled);
      // Any nonzero stored value reads as true, for example 1 or 2, and 0 reads as false.
      _entity.setCameraDisabled(_tmp != 0);
    }
    if (_cursorIndexOfAddress != -1) {
      if (cursor.isNull(_cursorIndexOfAddress)) {
        _entity.setAddress(null);
      } else {
        _entity.setAddress(cursor.getString(_cursorIndexOfAddress));
      }
    }
    if (_cursorIndexOfIsDisabled != -1) {
      final int _tmp_1;
      _tmp_1 = cursor.getInt(_cursorIndexOfIsDisabled);
      _entity.setDisabled(_tmp_1 != 0);
    }
    if (_cursorIndexOfIsShared != -1) {
      final int _tmp_2;
      _tmp_2 = cursor.getInt(_cursorIndexOfIsShared);
      _entity.setShared(_tmp_2 != 0);
    }
    if (_cursorIndexOfNoSound != -1) {
      final int _tmp_3;
      _tmp_3 = cursor.getInt(_cursorIndexOfNoSound);
      _entity.setNoSound(_tmp_3 != 0);
    }
    if (_cursorIndexOfOpenTypeInTalk != -1) {
      _entity.setOpenTypeInTalk(cursor.getInt(_cursorIndexOfOpenTypeInTalk));
    }
    if (_cursorIndexOfOpenType != -1) {
      _entity.setOpenType(cursor.getInt(_cursorIndexOfOpenType));
    }
    if (_cursorIndexOfDtmfCode != -1) {
      if (cursor.isNull(_cursorIndexOfDtmfCode)) {
        _entity.setDtmfCode(null);
      } else {
        _entity.setDtmfCode(cursor.getString(_cursorIndexOfDtmfCode));
      }
    }
    if (_cursorIndexOfInactivityReason != -1) {
      if (cursor.isNull(_cursorIndexOfInactivityReason)) {
        _entity.setInactivityReason(null);
      } else {
        _entity.setInactivityReason(cursor.getString(_cursorIndexOfInactivityReason));
      }
    }
    if (_cursorIndexOfHouse != -1) {
      _entity.setHouse(cursor.getInt(_cursorIndexOfHouse));
    }
    if (_cursorIndexOfHasFaceDetect != -1) {
      final int _tmp_4;
      _tmp_4 = cursor.getInt(_cursorIndexOfHasFaceDetect);
      _entity.setHasFaceDetect(_tmp_4 != 0);
    }
    if (_cursorIndexOfIsFav != -1) {
      final int _tmp_5;
      _tmp_5 = cursor.getInt(_cursorIndexOfIsFav);
      _entity.setFav(_tmp_5 != 0);
    }
    if (_cursorIndexOfCustomName != -1) {
      if (cursor.isNull(_cursorIndexOfCustomName)) {
        _entity.setCustomName(null);
      } else {
        // customName is read back as stored, so a name from setCustomNameForSkud or from
        // updateSkudModelsWithExistingCustomNames appears on every read.
        _entity.setCustomName(cursor.getString(_cursorIndexOfCustomName));
      }
    }
    return _entity;
  }
}
