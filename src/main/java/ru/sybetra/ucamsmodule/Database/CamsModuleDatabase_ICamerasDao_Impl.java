/*
 * Stores and reads camera records in two Room tables, CameraModel for private cameras and
 * CameraPublic for public ones, which also carries position and marker columns. The constructor
 * builds three binding adapters and two shared DELETE statements against one RoomDatabase. Each
 * write method runs one of these inside a transaction. Each read method compiles a pooled SELECT,
 * walks its cursor and copies every column into a fresh object through setters. Writers and
 * readers must agree on column order and on encoding: booleans as 1 or 0, the analytics list
 * through the shared Converters instance, and the vendor enum through the two private switch
 * helpers at the end.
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
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.sybetra.ucamsmodule.Models.CameraModel;
import ru.sybetra.ucamsmodule.Models.CameraPublic;

/**
 * Hand-written in the form Room generates for CamsModuleDatabase.ICamerasDao. analytics is
 * stored through Converters as a JSON array, vendor by its enum name.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CamsModuleDatabase_ICamerasDao_Impl implements CamsModuleDatabase.ICamerasDao {
  // Database that every adapter and query runs against. Its beginTransaction and endTransaction
  // calls nest, so the methods here can also be called inside a transaction the caller already
  // holds.
  private final RoomDatabase __db;

  // Writes one CameraModel row per entity with 19 bound values. A row that conflicts on a unique
  // key is replaced rather than rejected, so storing a camera again overwrites every column of the
  // earlier row.
  private final EntityInsertionAdapter<CameraModel> __insertionAdapterOfCameraModel;
  // Same as the CameraModel adapter, but for CameraPublic, with four more columns bound after the
  // shared 19.
  private final EntityInsertionAdapter<CameraPublic> __insertionAdapterOfCameraPublic;
  // Rewrites every column of the CameraModel row whose number equals the entity's own number;
  // updateCamera is its only user.
  private final EntityDeletionOrUpdateAdapter<CameraModel> __updateAdapterOfCameraModel;
  // These DELETE statements are compiled once and reused between calls through acquire and
  // release, which must always be paired.
  private final SharedSQLiteStatement __preparedStmtOfClearPublicCameras;
  private final SharedSQLiteStatement __preparedStmtOfClearAllPrivateCameras;

  // One converter instance serves every adapter and reader, so the analytics text written by
  // fromStringList is the same text that toStringList later parses.
  private final Converters __converters = new Converters();

  // Only stores each statement's SQL and binding code. Room compiles the SQL when a statement is
  // first acquired, so building the DAO touches no database.
  public CamsModuleDatabase_ICamerasDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCameraModel = new EntityInsertionAdapter<CameraModel>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The column list fixes the placeholder order: bind must fill index 1 with number through
        // index 19 with tariffDvrSize. Adding a column means changing this list, the count of
        // question marks and bind together.
        return "INSERT OR REPLACE INTO `CameraModel` (`number`,`title`,`address`,`timezone`,`tokenLive`,`tokenArch`,`isFav`,`llhlsEnabled`,`analytics`,`owner`,`domain`,`domain_screenshot`,`vendor`,`inactivityReason`,`inactivityStart`,`inactivityToDo`,`tariffName`,`tariffDvrHours`,`tariffDvrSize`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Called once per entity on the shared compiled statement; values are placed by 1-based
      // position.
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt, @NonNull final CameraModel entity) {
        // Nullable reference fields bind SQL NULL explicitly. The compiled statement is reused
        // across inserts and keeps a bound value until it is rebound, so skipping this would carry
        // the previous camera's value into this row.
        if (entity.getNumber() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, entity.getNumber());
        }
        if (entity.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, entity.getTitle());
        }
        if (entity.getAddress() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, entity.getAddress());
        }
        if (entity.getTimezone() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, entity.getTimezone());
        }
        if (entity.getTokenLive() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, entity.getTokenLive());
        }
        if (entity.getTokenArch() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, entity.getTokenArch());
        }
        // Booleans are stored as integers, 1 for true and 0 for false; the readers turn any
        // nonzero value back into true.
        final int _tmp = entity.isFav() ? 1 : 0;
        stmt.bindLong(7, _tmp);
        final int _tmp_1 = entity.isLlhlsEnabled() ? 1 : 0;
        stmt.bindLong(8, _tmp_1);
        // The analytics list becomes one text value. A null result from the converter is stored as
        // SQL NULL, and getCamerasWithAnalytics leaves such rows out.
        final String _tmp_2 = __converters.fromStringList(entity.getAnalytics());
        if (_tmp_2 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_2);
        }
        if (entity.getOwner() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, entity.getOwner());
        }
        if (entity.getDomain() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, entity.getDomain());
        }
        if (entity.getDomain_screenshot() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, entity.getDomain_screenshot());
        }
        // The vendor is stored by its constant name through __CameraVendor_enumToString. Renaming
        // a CameraVendor constant therefore makes existing rows unreadable, because
        // __CameraVendor_stringToEnum throws on names it does not know.
        if (entity.getVendor() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, __CameraVendor_enumToString(entity.getVendor()));
        }
        if (entity.getInactivityReason() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, entity.getInactivityReason());
        }
        // inactivityStart and the two tariff values are primitives, so they are always bound as
        // numbers and never as NULL; the readers fetch the tariff values back with getInt.
        stmt.bindLong(15, entity.getInactivityStart());
        if (entity.getInactivityToDo() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, entity.getInactivityToDo());
        }
        if (entity.getTariffName() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, entity.getTariffName());
        }
        stmt.bindLong(18, entity.getTariffDvrHours());
        stmt.bindLong(19, entity.getTariffDvrSize());
      }
    };
    this.__insertionAdapterOfCameraPublic = new EntityInsertionAdapter<CameraPublic>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Columns 1 to 19 match the CameraModel insert one for one; latitude, longitude, isPublic
        // and markerId take placeholders 20 to 23.
        return "INSERT OR REPLACE INTO `CameraPublic` (`number`,`title`,`address`,`timezone`,`tokenLive`,`tokenArch`,`isFav`,`llhlsEnabled`,`analytics`,`owner`,`domain`,`domain_screenshot`,`vendor`,`inactivityReason`,`inactivityStart`,`inactivityToDo`,`tariffName`,`tariffDvrHours`,`tariffDvrSize`,`latitude`,`longitude`,`isPublic`,`markerId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binds positions 1 to 19 exactly as the CameraModel adapter does, so a field shared by both
      // tables has one stored encoding, then binds the four public-only fields.
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt, @NonNull final CameraPublic entity) {
        if (entity.getNumber() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, entity.getNumber());
        }
        if (entity.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, entity.getTitle());
        }
        if (entity.getAddress() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, entity.getAddress());
        }
        if (entity.getTimezone() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, entity.getTimezone());
        }
        if (entity.getTokenLive() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, entity.getTokenLive());
        }
        if (entity.getTokenArch() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, entity.getTokenArch());
        }
        final int _tmp = entity.isFav() ? 1 : 0;
        stmt.bindLong(7, _tmp);
        final int _tmp_1 = entity.isLlhlsEnabled() ? 1 : 0;
        stmt.bindLong(8, _tmp_1);
        // Uses the same converter as private cameras, so both tables hold analytics in one format.
        final String _tmp_2 = __converters.fromStringList(entity.getAnalytics());
        if (_tmp_2 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_2);
        }
        if (entity.getOwner() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, entity.getOwner());
        }
        if (entity.getDomain() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, entity.getDomain());
        }
        if (entity.getDomain_screenshot() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, entity.getDomain_screenshot());
        }
        if (entity.getVendor() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, __CameraVendor_enumToString(entity.getVendor()));
        }
        if (entity.getInactivityReason() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, entity.getInactivityReason());
        }
        stmt.bindLong(15, entity.getInactivityStart());
        if (entity.getInactivityToDo() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, entity.getInactivityToDo());
        }
        if (entity.getTariffName() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, entity.getTariffName());
        }
        stmt.bindLong(18, entity.getTariffDvrHours());
        stmt.bindLong(19, entity.getTariffDvrSize());
        // Coordinates are bound as doubles. Being primitives they cannot be NULL, so a camera
        // without a known position is stored with whatever value its object holds.
        stmt.bindDouble(20, entity.getLatitude());
        stmt.bindDouble(21, entity.getLongitude());
        // isPublic uses the same 1 or 0 encoding as isFav.
        final int _tmp_3 = entity.isPublic() ? 1 : 0;
        stmt.bindLong(22, _tmp_3);
        stmt.bindLong(23, entity.getMarkerId());
      }
    };
    this.__updateAdapterOfCameraModel = new EntityDeletionOrUpdateAdapter<CameraModel>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR ABORT makes a constraint violation abort this statement with an error instead of
        // replacing a row. The number column is both set and used as the key, so a row is found
        // only by the number it already has.
        return "UPDATE OR ABORT `CameraModel` SET `number` = ?,`title` = ?,`address` = ?,`timezone` = ?,`tokenLive` = ?,`tokenArch` = ?,`isFav` = ?,`llhlsEnabled` = ?,`analytics` = ?,`owner` = ?,`domain` = ?,`domain_screenshot` = ?,`vendor` = ?,`inactivityReason` = ?,`inactivityStart` = ?,`inactivityToDo` = ?,`tariffName` = ?,`tariffDvrHours` = ?,`tariffDvrSize` = ? WHERE `number` = ?";
      }

      // Binds the 19 SET values in column order, then the key again at position 20. SET number
      // receives the same value as the WHERE key, so the update never changes a camera's number.
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt, @NonNull final CameraModel entity) {
        if (entity.getNumber() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, entity.getNumber());
        }
        if (entity.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, entity.getTitle());
        }
        if (entity.getAddress() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, entity.getAddress());
        }
        if (entity.getTimezone() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, entity.getTimezone());
        }
        if (entity.getTokenLive() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, entity.getTokenLive());
        }
        if (entity.getTokenArch() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, entity.getTokenArch());
        }
        final int _tmp = entity.isFav() ? 1 : 0;
        stmt.bindLong(7, _tmp);
        final int _tmp_1 = entity.isLlhlsEnabled() ? 1 : 0;
        stmt.bindLong(8, _tmp_1);
        final String _tmp_2 = __converters.fromStringList(entity.getAnalytics());
        if (_tmp_2 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_2);
        }
        if (entity.getOwner() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, entity.getOwner());
        }
        if (entity.getDomain() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, entity.getDomain());
        }
        if (entity.getDomain_screenshot() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, entity.getDomain_screenshot());
        }
        if (entity.getVendor() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, __CameraVendor_enumToString(entity.getVendor()));
        }
        if (entity.getInactivityReason() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, entity.getInactivityReason());
        }
        stmt.bindLong(15, entity.getInactivityStart());
        if (entity.getInactivityToDo() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, entity.getInactivityToDo());
        }
        if (entity.getTariffName() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, entity.getTariffName());
        }
        stmt.bindLong(18, entity.getTariffDvrHours());
        stmt.bindLong(19, entity.getTariffDvrSize());
        // Placeholder 20 is the WHERE key. A null number binds NULL, and number = NULL is never
        // true in SQL, so such an update changes no row and raises no error.
        if (entity.getNumber() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, entity.getNumber());
        }
      }
    };
    // Empties the public camera table in one statement; there is no WHERE clause, so every row
    // goes.
    this.__preparedStmtOfClearPublicCameras = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM CameraPublic";
        return _query;
      }
    };
    // Empties the private camera table in the same way as the public one.
    this.__preparedStmtOfClearAllPrivateCameras = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM CameraModel";
        return _query;
      }
    };
  }

  @Override
  public void updateCamera(final CameraModel cameraModel) {
    // Room rejects blocking DAO calls made inside a suspending transaction; this check throws in
    // that case before any work starts.
    __db.assertNotSuspendingTransaction();
    // The update commits as a unit. If handle throws, setTransactionSuccessful is skipped and
    // endTransaction rolls the change back.
    __db.beginTransaction();
    try {
      // handle returns the number of rows changed, but the count is dropped here, so a camera with
      // no stored row leaves the table as it was without any error.
      __updateAdapterOfCameraModel.handle(cameraModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Null items (cameras that could not be parsed) are skipped.
   */
  @Override
  public void insertPrivateCameras(final List<CameraModel> cameraModels) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    // All inserts share one transaction: either every non-null camera is written or, if one insert
    // throws, none is. A later camera in the list that conflicts on a key with an earlier one
    // replaces it, so the last one wins.
    try {
      // A null list throws before the loop starts; an empty list commits an empty transaction.
      for (CameraModel _item : cameraModels) {
        if (_item != null) {
          __insertionAdapterOfCameraModel.insert(_item);
        }
      }
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Stores or replaces a single private camera in its own transaction.
  @Override
  public void insertPrivateCamera(final CameraModel cameraModel) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The camera is not null-checked here. A null one would fail in bind on its first getter,
      // and the transaction would roll back.
      __insertionAdapterOfCameraModel.insert(cameraModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Stores a whole list of public cameras in one transaction.
  @Override
  public void insertPublicCameras(final List<CameraPublic> cameras) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter binds and executes the items one after another on one acquired statement.
      // Unlike insertPrivateCameras, null items are not filtered out; one would throw in bind and
      // roll back the whole batch.
      __insertionAdapterOfCameraPublic.insert(cameras);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearAndInsertPublicCameras(final List<CameraPublic> cameras) {
    // Wraps the interface's default method in one transaction, so its work commits together. Any
    // transaction it begins through this DAO nests inside this one, and if a nested one ends
    // without being marked successful, the outer one rolls back as well.
    __db.beginTransaction();
    try {
      // Interface.super calls the default body itself, not this override, so there is no
      // recursion.
      CamsModuleDatabase.ICamerasDao.super.clearAndInsertPublicCameras(cameras);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Looks up one private camera by its exact number. It returns a fully populated CameraModel, or
  // null when no row matches.
  @Override
  public CameraModel getCameraByNumber(final String number) {
    final String _sql = "SELECT * FROM CameraModel WHERE number = ?";
    // The query object comes from a shared pool sized for one argument. It must be released, and
    // the finally block does this after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null number binds NULL, and number = NULL matches no row, so the method then returns null.
    if (number == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, number);
    }
    __db.assertNotSuspendingTransaction();
    // The false argument asks for the cursor as returned rather than a copied one, and no
    // cancellation signal is passed.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved by name once, before any row is read. A missing column
      // throws IllegalArgumentException instead of silently reading the wrong field.
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfTimezone = CursorUtil.getColumnIndexOrThrow(_cursor, "timezone");
      final int _cursorIndexOfTokenLive = CursorUtil.getColumnIndexOrThrow(_cursor, "tokenLive");
      final int _cursorIndexOfTokenArch = CursorUtil.getColumnIndexOrThrow(_cursor, "tokenArch");
      final int _cursorIndexOfIsFav = CursorUtil.getColumnIndexOrThrow(_cursor, "isFav");
      final int _cursorIndexOfLlhlsEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "llhlsEnabled");
      final int _cursorIndexOfAnalytics = CursorUtil.getColumnIndexOrThrow(_cursor, "analytics");
      final int _cursorIndexOfOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "owner");
      final int _cursorIndexOfDomain = CursorUtil.getColumnIndexOrThrow(_cursor, "domain");
      final int _cursorIndexOfDomainScreenshot = CursorUtil.getColumnIndexOrThrow(_cursor, "domain_screenshot");
      final int _cursorIndexOfVendor = CursorUtil.getColumnIndexOrThrow(_cursor, "vendor");
      final int _cursorIndexOfInactivityReason = CursorUtil.getColumnIndexOrThrow(_cursor, "inactivityReason");
      final int _cursorIndexOfInactivityStart = CursorUtil.getColumnIndexOrThrow(_cursor, "inactivityStart");
      final int _cursorIndexOfInactivityToDo = CursorUtil.getColumnIndexOrThrow(_cursor, "inactivityToDo");
      final int _cursorIndexOfTariffName = CursorUtil.getColumnIndexOrThrow(_cursor, "tariffName");
      final int _cursorIndexOfTariffDvrHours = CursorUtil.getColumnIndexOrThrow(_cursor, "tariffDvrHours");
      final int _cursorIndexOfTariffDvrSize = CursorUtil.getColumnIndexOrThrow(_cursor, "tariffDvrSize");
      final CameraModel _result;
      // Only the first row is used. If several rows share the number, the rest are ignored; with
      // no row, the result is null.
      if (_cursor.moveToFirst()) {
        _result = new CameraModel();
        final String _tmpNumber;
        // Each nullable text column is checked with isNull before getString, so SQL NULL becomes a
        // Java null.
        if (_cursor.isNull(_cursorIndexOfNumber)) {
          _tmpNumber = null;
        } else {
          _tmpNumber = _cursor.getString(_cursorIndexOfNumber);
        }
        _result.setNumber(_tmpNumber);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        _result.setTitle(_tmpTitle);
        final String _tmpAddress;
        if (_cursor.isNull(_cursorIndexOfAddress)) {
          _tmpAddress = null;
        } else {
          _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
        }
        _result.setAddress(_tmpAddress);
        final String _tmpTimezone;
        if (_cursor.isNull(_cursorIndexOfTimezone)) {
          _tmpTimezone = null;
        } else {
          _tmpTimezone = _cursor.getString(_cursorIndexOfTimezone);
        }
        _result.setTimezone(_tmpTimezone);
        final String _tmpTokenLive;
        if (_cursor.isNull(_cursorIndexOfTokenLive)) {
          _tmpTokenLive = null;
        } else {
          _tmpTokenLive = _cursor.getString(_cursorIndexOfTokenLive);
        }
        _result.setTokenLive(_tmpTokenLive);
        final String _tmpTokenArch;
        if (_cursor.isNull(_cursorIndexOfTokenArch)) {
          _tmpTokenArch = null;
        } else {
          _tmpTokenArch = _cursor.getString(_cursorIndexOfTokenArch);
        }
        _result.setTokenArch(_tmpTokenArch);
        final boolean _tmpIsFav;
        final int _tmp;
        // isFav comes back true for any nonzero stored value, for example 1 or 2, and false only
        // for 0.
        _tmp = _cursor.getInt(_cursorIndexOfIsFav);
        _tmpIsFav = _tmp != 0;
        _result.setFav(_tmpIsFav);
        final boolean _tmpLlhlsEnabled;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfLlhlsEnabled);
        _tmpLlhlsEnabled = _tmp_1 != 0;
        _result.setLlhlsEnabled(_tmpLlhlsEnabled);
        final List<String> _tmpAnalytics;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfAnalytics)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfAnalytics);
        }
        // The stored text, or null for a NULL column, goes to the same converter that wrote it;
        // that converter decides what an empty or null value becomes.
        _tmpAnalytics = __converters.toStringList(_tmp_2);
        _result.setAnalytics(_tmpAnalytics);
        final String _tmpOwner;
        if (_cursor.isNull(_cursorIndexOfOwner)) {
          _tmpOwner = null;
        } else {
          _tmpOwner = _cursor.getString(_cursorIndexOfOwner);
        }
        _result.setOwner(_tmpOwner);
        final String _tmpDomain;
        if (_cursor.isNull(_cursorIndexOfDomain)) {
          _tmpDomain = null;
        } else {
          _tmpDomain = _cursor.getString(_cursorIndexOfDomain);
        }
        _result.setDomain(_tmpDomain);
        final String _tmpDomainScreenshot;
        if (_cursor.isNull(_cursorIndexOfDomainScreenshot)) {
          _tmpDomainScreenshot = null;
        } else {
          _tmpDomainScreenshot = _cursor.getString(_cursorIndexOfDomainScreenshot);
        }
        _result.setDomain_screenshot(_tmpDomainScreenshot);
        final CameraModel.CameraVendor _tmpVendor;
        if (_cursor.isNull(_cursorIndexOfVendor)) {
          _tmpVendor = null;
        } else {
          // Stored vendor text outside the three known names throws here, which aborts the whole
          // read, not just this field.
          _tmpVendor = __CameraVendor_stringToEnum(_cursor.getString(_cursorIndexOfVendor));
        }
        _result.setVendor(_tmpVendor);
        final String _tmpInactivityReason;
        if (_cursor.isNull(_cursorIndexOfInactivityReason)) {
          _tmpInactivityReason = null;
        } else {
          _tmpInactivityReason = _cursor.getString(_cursorIndexOfInactivityReason);
        }
        _result.setInactivityReason(_tmpInactivityReason);
        final long _tmpInactivityStart;
        // Primitive columns are read without a NULL check, so they always yield a number.
        _tmpInactivityStart = _cursor.getLong(_cursorIndexOfInactivityStart);
        _result.setInactivityStart(_tmpInactivityStart);
        final String _tmpInactivityToDo;
        if (_cursor.isNull(_cursorIndexOfInactivityToDo)) {
          _tmpInactivityToDo = null;
        } else {
          _tmpInactivityToDo = _cursor.getString(_cursorIndexOfInactivityToDo);
        }
        _result.setInactivityToDo(_tmpInactivityToDo);
        final String _tmpTariffName;
        if (_cursor.isNull(_cursorIndexOfTariffName)) {
          _tmpTariffName = null;
        } else {
          _tmpTariffName = _cursor.getString(_cursorIndexOfTariffName);
        }
        _result.setTariffName(_tmpTariffName);
        final int _tmpTariffDvrHours;
        _tmpTariffDvrHours = _cursor.getInt(_cursorIndexOfTariffDvrHours);
        _result.setTariffDvrHours(_tmpTariffDvrHours);
        final int _tmpTariffDvrSize;
        _tmpTariffDvrSize = _cursor.getInt(_cursorIndexOfTariffDvrSize);
        _result.setTariffDvrSize(_tmpTariffDvrSize);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even when mapping throws, so neither is
      // left open after a failed read.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public CameraPublic getPublicCameraByNumber(final String number) {
    // Works like getCameraByNumber but against the public table, and also reads the four extra
    // columns.
    final String _sql = "SELECT * FROM CameraPublic WHERE number = ?";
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
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfTimezone = CursorUtil.getColumnIndexOrThrow(_cursor, "timezone");
      final int _cursorIndexOfTokenLive = CursorUtil.getColumnIndexOrThrow(_cursor, "tokenLive");
      final int _cursorIndexOfTokenArch = CursorUtil.getColumnIndexOrThrow(_cursor, "tokenArch");
      final int _cursorIndexOfIsFav = CursorUtil.getColumnIndexOrThrow(_cursor, "isFav");
      final int _cursorIndexOfLlhlsEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "llhlsEnabled");
      final int _cursorIndexOfAnalytics = CursorUtil.getColumnIndexOrThrow(_cursor, "analytics");
      final int _cursorIndexOfOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "owner");
      final int _cursorIndexOfDomain = CursorUtil.getColumnIndexOrThrow(_cursor, "domain");
      final int _cursorIndexOfDomainScreenshot = CursorUtil.getColumnIndexOrThrow(_cursor, "domain_screenshot");
      final int _cursorIndexOfVendor = CursorUtil.getColumnIndexOrThrow(_cursor, "vendor");
      final int _cursorIndexOfInactivityReason = CursorUtil.getColumnIndexOrThrow(_cursor, "inactivityReason");
      final int _cursorIndexOfInactivityStart = CursorUtil.getColumnIndexOrThrow(_cursor, "inactivityStart");
      final int _cursorIndexOfInactivityToDo = CursorUtil.getColumnIndexOrThrow(_cursor, "inactivityToDo");
      final int _cursorIndexOfTariffName = CursorUtil.getColumnIndexOrThrow(_cursor, "tariffName");
      final int _cursorIndexOfTariffDvrHours = CursorUtil.getColumnIndexOrThrow(_cursor, "tariffDvrHours");
      final int _cursorIndexOfTariffDvrSize = CursorUtil.getColumnIndexOrThrow(_cursor, "tariffDvrSize");
      // These four columns exist only in the public table; resolving them fails at once if this
      // query ever reads CameraModel.
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfIsPublic = CursorUtil.getColumnIndexOrThrow(_cursor, "isPublic");
      final int _cursorIndexOfMarkerId = CursorUtil.getColumnIndexOrThrow(_cursor, "markerId");
      final CameraPublic _result;
      // Same first-row rule: with duplicate numbers the first match is returned, and with no match
      // the result is null.
      if (_cursor.moveToFirst()) {
        _result = new CameraPublic();
        final String _tmpNumber;
        if (_cursor.isNull(_cursorIndexOfNumber)) {
          _tmpNumber = null;
        } else {
          _tmpNumber = _cursor.getString(_cursorIndexOfNumber);
        }
        _result.setNumber(_tmpNumber);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        _result.setTitle(_tmpTitle);
        final String _tmpAddress;
        if (_cursor.isNull(_cursorIndexOfAddress)) {
          _tmpAddress = null;
        } else {
          _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
        }
        _result.setAddress(_tmpAddress);
        final String _tmpTimezone;
        if (_cursor.isNull(_cursorIndexOfTimezone)) {
          _tmpTimezone = null;
        } else {
          _tmpTimezone = _cursor.getString(_cursorIndexOfTimezone);
        }
        _result.setTimezone(_tmpTimezone);
        final String _tmpTokenLive;
        if (_cursor.isNull(_cursorIndexOfTokenLive)) {
          _tmpTokenLive = null;
        } else {
          _tmpTokenLive = _cursor.getString(_cursorIndexOfTokenLive);
        }
        _result.setTokenLive(_tmpTokenLive);
        final String _tmpTokenArch;
        if (_cursor.isNull(_cursorIndexOfTokenArch)) {
          _tmpTokenArch = null;
        } else {
          _tmpTokenArch = _cursor.getString(_cursorIndexOfTokenArch);
        }
        _result.setTokenArch(_tmpTokenArch);
        final boolean _tmpIsFav;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsFav);
        _tmpIsFav = _tmp != 0;
        _result.setFav(_tmpIsFav);
        final boolean _tmpLlhlsEnabled;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfLlhlsEnabled);
        _tmpLlhlsEnabled = _tmp_1 != 0;
        _result.setLlhlsEnabled(_tmpLlhlsEnabled);
        final List<String> _tmpAnalytics;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfAnalytics)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfAnalytics);
        }
        _tmpAnalytics = __converters.toStringList(_tmp_2);
        _result.setAnalytics(_tmpAnalytics);
        final String _tmpOwner;
        if (_cursor.isNull(_cursorIndexOfOwner)) {
          _tmpOwner = null;
        } else {
          _tmpOwner = _cursor.getString(_cursorIndexOfOwner);
        }
        _result.setOwner(_tmpOwner);
        final String _tmpDomain;
        if (_cursor.isNull(_cursorIndexOfDomain)) {
          _tmpDomain = null;
        } else {
          _tmpDomain = _cursor.getString(_cursorIndexOfDomain);
        }
        _result.setDomain(_tmpDomain);
        final String _tmpDomainScreenshot;
        if (_cursor.isNull(_cursorIndexOfDomainScreenshot)) {
          _tmpDomainScreenshot = null;
        } else {
          _tmpDomainScreenshot = _cursor.getString(_cursorIndexOfDomainScreenshot);
        }
        _result.setDomain_screenshot(_tmpDomainScreenshot);
        final CameraModel.CameraVendor _tmpVendor;
        if (_cursor.isNull(_cursorIndexOfVendor)) {
          _tmpVendor = null;
        } else {
          _tmpVendor = __CameraVendor_stringToEnum(_cursor.getString(_cursorIndexOfVendor));
        }
        _result.setVendor(_tmpVendor);
        final String _tmpInactivityReason;
        if (_cursor.isNull(_cursorIndexOfInactivityReason)) {
          _tmpInactivityReason = null;
        } else {
          _tmpInactivityReason = _cursor.getString(_cursorIndexOfInactivityReason);
        }
        _result.setInactivityReason(_tmpInactivityReason);
        final long _tmpInactivityStart;
        _tmpInactivityStart = _cursor.getLong(_cursorIndexOfInactivityStart);
        _result.setInactivityStart(_tmpInactivityStart);
        final String _tmpInactivityToDo;
        if (_cursor.isNull(_cursorIndexOfInactivityToDo)) {
          _tmpInactivityToDo = null;
        } else {
          _tmpInactivityToDo = _cursor.getString(_cursorIndexOfInactivityToDo);
        }
        _result.setInactivityToDo(_tmpInactivityToDo);
        final String _tmpTariffName;
        if (_cursor.isNull(_cursorIndexOfTariffName)) {
          _tmpTariffName = null;
        } else {
          _tmpTariffName = _cursor.getString(_cursorIndexOfTariffName);
        }
        _result.setTariffName(_tmpTariffName);
        final int _tmpTariffDvrHours;
        _tmpTariffDvrHours = _cursor.getInt(_cursorIndexOfTariffDvrHours);
        _result.setTariffDvrHours(_tmpTariffDvrHours);
        final int _tmpTariffDvrSize;
        _tmpTariffDvrSize = _cursor.getInt(_cursorIndexOfTariffDvrSize);
        _result.setTariffDvrSize(_tmpTariffDvrSize);
        final double _tmpLatitude;
        // Coordinates are read as doubles with no NULL check.
        _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        _result.setLatitude(_tmpLatitude);
        final double _tmpLongitude;
        _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
        _result.setLongitude(_tmpLongitude);
        final boolean _tmpIsPublic;
        final int _tmp_3;
        // isPublic decodes like isFav: any nonzero value is true.
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsPublic);
        _tmpIsPublic = _tmp_3 != 0;
        _result.setPublic(_tmpIsPublic);
        final int _tmpMarkerId;
        _tmpMarkerId = _cursor.getInt(_cursorIndexOfMarkerId);
        _result.setMarkerId(_tmpMarkerId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Deletes all public cameras in its own transaction.
  @Override
  public void clearPublicCameras() {
    __db.assertNotSuspendingTransaction();
    // The compiled DELETE is taken before the transaction starts and given back in finally after
    // it ends, so it is free for the next caller in every case.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearPublicCameras.acquire();
    __db.beginTransaction();
    try {
      // The count of deleted rows is not used; clearing an already empty table is not an error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearPublicCameras.release(_stmt);
    }
  }

  @Override
  public void clearAllPrivateCameras() {
    __db.assertNotSuspendingTransaction();
    // Same pattern for the private table. Afterwards getCamerasPrivate returns an empty list until
    // cameras are inserted again.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearAllPrivateCameras.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearAllPrivateCameras.release(_stmt);
    }
  }

  // Reads every private camera into a new list, with one fresh CameraModel per row.
  @Override
  public List<CameraModel> getCamerasPrivate() {
    // There is no ORDER BY, so the list follows whatever order SQLite returns and should not be
    // relied on.
    final String _sql = "SELECT * FROM CameraModel";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfTimezone = CursorUtil.getColumnIndexOrThrow(_cursor, "timezone");
      final int _cursorIndexOfTokenLive = CursorUtil.getColumnIndexOrThrow(_cursor, "tokenLive");
      final int _cursorIndexOfTokenArch = CursorUtil.getColumnIndexOrThrow(_cursor, "tokenArch");
      final int _cursorIndexOfIsFav = CursorUtil.getColumnIndexOrThrow(_cursor, "isFav");
      final int _cursorIndexOfLlhlsEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "llhlsEnabled");
      final int _cursorIndexOfAnalytics = CursorUtil.getColumnIndexOrThrow(_cursor, "analytics");
      final int _cursorIndexOfOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "owner");
      final int _cursorIndexOfDomain = CursorUtil.getColumnIndexOrThrow(_cursor, "domain");
      final int _cursorIndexOfDomainScreenshot = CursorUtil.getColumnIndexOrThrow(_cursor, "domain_screenshot");
      final int _cursorIndexOfVendor = CursorUtil.getColumnIndexOrThrow(_cursor, "vendor");
      final int _cursorIndexOfInactivityReason = CursorUtil.getColumnIndexOrThrow(_cursor, "inactivityReason");
      final int _cursorIndexOfInactivityStart = CursorUtil.getColumnIndexOrThrow(_cursor, "inactivityStart");
      final int _cursorIndexOfInactivityToDo = CursorUtil.getColumnIndexOrThrow(_cursor, "inactivityToDo");
      final int _cursorIndexOfTariffName = CursorUtil.getColumnIndexOrThrow(_cursor, "tariffName");
      final int _cursorIndexOfTariffDvrHours = CursorUtil.getColumnIndexOrThrow(_cursor, "tariffDvrHours");
      final int _cursorIndexOfTariffDvrSize = CursorUtil.getColumnIndexOrThrow(_cursor, "tariffDvrSize");
      // The list is sized to the row count up front; an empty table yields an empty list, never
      // null.
      final List<CameraModel> _result = new ArrayList<CameraModel>(_cursor.getCount());
      // moveToNext starts before the first row, so every row, including the first, is visited
      // exactly once.
      while (_cursor.moveToNext()) {
        final CameraModel _item;
        // Each row gets a new object, so no state is shared between list items.
        _item = new CameraModel();
        final String _tmpNumber;
        if (_cursor.isNull(_cursorIndexOfNumber)) {
          _tmpNumber = null;
        } else {
          _tmpNumber = _cursor.getString(_cursorIndexOfNumber);
        }
        _item.setNumber(_tmpNumber);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        _item.setTitle(_tmpTitle);
        final String _tmpAddress;
        if (_cursor.isNull(_cursorIndexOfAddress)) {
          _tmpAddress = null;
        } else {
          _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
        }
        _item.setAddress(_tmpAddress);
        final String _tmpTimezone;
        if (_cursor.isNull(_cursorIndexOfTimezone)) {
          _tmpTimezone = null;
        } else {
          _tmpTimezone = _cursor.getString(_cursorIndexOfTimezone);
        }
        _item.setTimezone(_tmpTimezone);
        final String _tmpTokenLive;
        if (_cursor.isNull(_cursorIndexOfTokenLive)) {
          _tmpTokenLive = null;
        } else {
          _tmpTokenLive = _cursor.getString(_cursorIndexOfTokenLive);
        }
        _item.setTokenLive(_tmpTokenLive);
        final String _tmpTokenArch;
        if (_cursor.isNull(_cursorIndexOfTokenArch)) {
          _tmpTokenArch = null;
        } else {
          _tmpTokenArch = _cursor.getString(_cursorIndexOfTokenArch);
        }
        _item.setTokenArch(_tmpTokenArch);
        final boolean _tmpIsFav;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsFav);
        _tmpIsFav = _tmp != 0;
        _item.setFav(_tmpIsFav);
        final boolean _tmpLlhlsEnabled;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfLlhlsEnabled);
        _tmpLlhlsEnabled = _tmp_1 != 0;
        _item.setLlhlsEnabled(_tmpLlhlsEnabled);
        final List<String> _tmpAnalytics;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfAnalytics)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfAnalytics);
        }
        _tmpAnalytics = __converters.toStringList(_tmp_2);
        _item.setAnalytics(_tmpAnalytics);
        final String _tmpOwner;
        if (_cursor.isNull(_cursorIndexOfOwner)) {
          _tmpOwner = null;
        } else {
          _tmpOwner = _cursor.getString(_cursorIndexOfOwner);
        }
        _item.setOwner(_tmpOwner);
        final String _tmpDomain;
        if (_cursor.isNull(_cursorIndexOfDomain)) {
          _tmpDomain = null;
        } else {
          _tmpDomain = _cursor.getString(_cursorIndexOfDomain);
        }
        _item.setDomain(_tmpDomain);
        final String _tmpDomainScreenshot;
        if (_cursor.isNull(_cursorIndexOfDomainScreenshot)) {
          _tmpDomainScreenshot = null;
        } else {
          _tmpDomainScreenshot = _cursor.getString(_cursorIndexOfDomainScreenshot);
        }
        _item.setDomain_screenshot(_tmpDomainScreenshot);
        final CameraModel.CameraVendor _tmpVendor;
        if (_cursor.isNull(_cursorIndexOfVendor)) {
          _tmpVendor = null;
        } else {
          _tmpVendor = __CameraVendor_stringToEnum(_cursor.getString(_cursorIndexOfVendor));
        }
        _item.setVendor(_tmpVendor);
        final String _tmpInactivityReason;
        if (_cursor.isNull(_cursorIndexOfInactivityReason)) {
          _tmpInactivityReason = null;
        } else {
          _tmpInactivityReason = _cursor.getString(_cursorIndexOfInactivityReason);
        }
        _item.setInactivityReason(_tmpInactivityReason);
        final long _tmpInactivityStart;
        _tmpInactivityStart = _cursor.getLong(_cursorIndexOfInactivityStart);
        _item.setInactivityStart(_tmpInactivityStart);
        final String _tmpInactivityToDo;
        if (_cursor.isNull(_cursorIndexOfInactivityToDo)) {
          _tmpInactivityToDo = null;
        } else {
          _tmpInactivityToDo = _cursor.getString(_cursorIndexOfInactivityToDo);
        }
        _item.setInactivityToDo(_tmpInactivityToDo);
        final String _tmpTariffName;
        if (_cursor.isNull(_cursorIndexOfTariffName)) {
          _tmpTariffName = null;
        } else {
          _tmpTariffName = _cursor.getString(_cursorIndexOfTariffName);
        }
        _item.setTariffName(_tmpTariffName);
        final int _tmpTariffDvrHours;
        _tmpTariffDvrHours = _cursor.getInt(_cursorIndexOfTariffDvrHours);
        _item.setTariffDvrHours(_tmpTariffDvrHours);
        final int _tmpTariffDvrSize;
        _tmpTariffDvrSize = _cursor.getInt(_cursorIndexOfTariffDvrSize);
        _item.setTariffDvrSize(_tmpTariffDvrSize);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the numbers of the private cameras that have a stored analytics value.
  @Override
  public List<String> getCamerasWithAnalytics() {
    // Skips rows whose analytics is NULL or exactly the text '[]'. The comparison is on the stored
    // string, so it only leaves out empty lists if the converter writes them in exactly that form.
    final String _sql = "SELECT number FROM CameraModel WHERE analytics IS NOT NULL AND analytics != '[]'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _item;
        // Only number is selected, so it is column 0; a NULL number is added to the list as null.
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getString(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Searches public cameras whose title or number contains text, limited to the numbers given.
  @Override
  public List<CameraPublic> searchCameraByTitle(final String text, final List<String> numbers) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // text is used twice, once against title and once against number, each wrapped in % so the
    // match may fall anywhere. LIKE in SQLite ignores ASCII letter case by default, and a % or _
    // inside text acts as a wildcard because it is not escaped.
    _stringBuilder.append("SELECT * FROM CameraPublic WHERE (title LIKE '%' || ? || '%' OR number LIKE '%' || ? || '%') AND number IN (");
    // The IN list gets one placeholder per number. For example, numbers ["a", "b", "c"] give IN
    // (?,?,?) and 5 arguments: text at 1 and 2, the numbers at 3, 4 and 5. A null list still gets
    // one placeholder, bound NULL below, and number IN (NULL) matches nothing, so the result is
    // empty.
    final int _inputSize = numbers == null ? 1 : numbers.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Two text arguments plus the IN list; the pooled query is acquired with room for all of them.
    final int _argCount = 2 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // With a null text, the pattern '%' || NULL || '%' is NULL, so neither LIKE is true and no row
    // is returned.
    if (text == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, text);
    }
    _argIndex = 2;
    if (text == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, text);
    }
    _argIndex = 3;
    if (numbers == null) {
      _statement.bindNull(_argIndex);
    } else {
      // _argIndex starts at 3 and rises once per element, so the numbers fill consecutive
      // placeholders in list order. A null element binds NULL and matches nothing.
      for (String _item : numbers) {
        if (_item == null) {
          _statement.bindNull(_argIndex);
        } else {
          _statement.bindString(_argIndex, _item);
        }
        _argIndex++;
      }
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfTimezone = CursorUtil.getColumnIndexOrThrow(_cursor, "timezone");
      final int _cursorIndexOfTokenLive = CursorUtil.getColumnIndexOrThrow(_cursor, "tokenLive");
      final int _cursorIndexOfTokenArch = CursorUtil.getColumnIndexOrThrow(_cursor, "tokenArch");
      final int _cursorIndexOfIsFav = CursorUtil.getColumnIndexOrThrow(_cursor, "isFav");
      final int _cursorIndexOfLlhlsEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "llhlsEnabled");
      final int _cursorIndexOfAnalytics = CursorUtil.getColumnIndexOrThrow(_cursor, "analytics");
      final int _cursorIndexOfOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "owner");
      final int _cursorIndexOfDomain = CursorUtil.getColumnIndexOrThrow(_cursor, "domain");
      final int _cursorIndexOfDomainScreenshot = CursorUtil.getColumnIndexOrThrow(_cursor, "domain_screenshot");
      final int _cursorIndexOfVendor = CursorUtil.getColumnIndexOrThrow(_cursor, "vendor");
      final int _cursorIndexOfInactivityReason = CursorUtil.getColumnIndexOrThrow(_cursor, "inactivityReason");
      final int _cursorIndexOfInactivityStart = CursorUtil.getColumnIndexOrThrow(_cursor, "inactivityStart");
      final int _cursorIndexOfInactivityToDo = CursorUtil.getColumnIndexOrThrow(_cursor, "inactivityToDo");
      final int _cursorIndexOfTariffName = CursorUtil.getColumnIndexOrThrow(_cursor, "tariffName");
      final int _cursorIndexOfTariffDvrHours = CursorUtil.getColumnIndexOrThrow(_cursor, "tariffDvrHours");
      final int _cursorIndexOfTariffDvrSize = CursorUtil.getColumnIndexOrThrow(_cursor, "tariffDvrSize");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfIsPublic = CursorUtil.getColumnIndexOrThrow(_cursor, "isPublic");
      final int _cursorIndexOfMarkerId = CursorUtil.getColumnIndexOrThrow(_cursor, "markerId");
      // Each matching row becomes a CameraPublic filled with every column, including position and
      // marker. The order is unspecified, as in the other list queries.
      final List<CameraPublic> _result = new ArrayList<CameraPublic>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final CameraPublic _item;
        _item = new CameraPublic();
        final String _tmpNumber;
        if (_cursor.isNull(_cursorIndexOfNumber)) {
          _tmpNumber = null;
        } else {
          _tmpNumber = _cursor.getString(_cursorIndexOfNumber);
        }
        _item.setNumber(_tmpNumber);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        _item.setTitle(_tmpTitle);
        final String _tmpAddress;
        if (_cursor.isNull(_cursorIndexOfAddress)) {
          _tmpAddress = null;
        } else {
          _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
        }
        _item.setAddress(_tmpAddress);
        final String _tmpTimezone;
        if (_cursor.isNull(_cursorIndexOfTimezone)) {
          _tmpTimezone = null;
        } else {
          _tmpTimezone = _cursor.getString(_cursorIndexOfTimezone);
        }
        _item.setTimezone(_tmpTimezone);
        final String _tmpTokenLive;
        if (_cursor.isNull(_cursorIndexOfTokenLive)) {
          _tmpTokenLive = null;
        } else {
          _tmpTokenLive = _cursor.getString(_cursorIndexOfTokenLive);
        }
        _item.setTokenLive(_tmpTokenLive);
        final String _tmpTokenArch;
        if (_cursor.isNull(_cursorIndexOfTokenArch)) {
          _tmpTokenArch = null;
        } else {
          _tmpTokenArch = _cursor.getString(_cursorIndexOfTokenArch);
        }
        _item.setTokenArch(_tmpTokenArch);
        final boolean _tmpIsFav;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsFav);
        _tmpIsFav = _tmp != 0;
        _item.setFav(_tmpIsFav);
        final boolean _tmpLlhlsEnabled;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfLlhlsEnabled);
        _tmpLlhlsEnabled = _tmp_1 != 0;
        _item.setLlhlsEnabled(_tmpLlhlsEnabled);
        final List<String> _tmpAnalytics;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfAnalytics)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfAnalytics);
        }
        _tmpAnalytics = __converters.toStringList(_tmp_2);
        _item.setAnalytics(_tmpAnalytics);
        final String _tmpOwner;
        if (_cursor.isNull(_cursorIndexOfOwner)) {
          _tmpOwner = null;
        } else {
          _tmpOwner = _cursor.getString(_cursorIndexOfOwner);
        }
        _item.setOwner(_tmpOwner);
        final String _tmpDomain;
        if (_cursor.isNull(_cursorIndexOfDomain)) {
          _tmpDomain = null;
        } else {
          _tmpDomain = _cursor.getString(_cursorIndexOfDomain);
        }
        _item.setDomain(_tmpDomain);
        final String _tmpDomainScreenshot;
        if (_cursor.isNull(_cursorIndexOfDomainScreenshot)) {
          _tmpDomainScreenshot = null;
        } else {
          _tmpDomainScreenshot = _cursor.getString(_cursorIndexOfDomainScreenshot);
        }
        _item.setDomain_screenshot(_tmpDomainScreenshot);
        final CameraModel.CameraVendor _tmpVendor;
        if (_cursor.isNull(_cursorIndexOfVendor)) {
          _tmpVendor = null;
        } else {
          // Same vendor rule as the single lookup: an unknown stored name throws and ends the
          // whole search with an exception.
          _tmpVendor = __CameraVendor_stringToEnum(_cursor.getString(_cursorIndexOfVendor));
        }
        _item.setVendor(_tmpVendor);
        final String _tmpInactivityReason;
        if (_cursor.isNull(_cursorIndexOfInactivityReason)) {
          _tmpInactivityReason = null;
        } else {
          _tmpInactivityReason = _cursor.getString(_cursorIndexOfInactivityReason);
        }
        _item.setInactivityReason(_tmpInactivityReason);
        final long _tmpInactivityStart;
        _tmpInactivityStart = _cursor.getLong(_cursorIndexOfInactivityStart);
        _item.setInactivityStart(_tmpInactivityStart);
        final String _tmpInactivityToDo;
        if (_cursor.isNull(_cursorIndexOfInactivityToDo)) {
          _tmpInactivityToDo = null;
        } else {
          _tmpInactivityToDo = _cursor.getString(_cursorIndexOfInactivityToDo);
        }
        _item.setInactivityToDo(_tmpInactivityToDo);
        final String _tmpTariffName;
        if (_cursor.isNull(_cursorIndexOfTariffName)) {
          _tmpTariffName = null;
        } else {
          _tmpTariffName = _cursor.getString(_cursorIndexOfTariffName);
        }
        _item.setTariffName(_tmpTariffName);
        final int _tmpTariffDvrHours;
        _tmpTariffDvrHours = _cursor.getInt(_cursorIndexOfTariffDvrHours);
        _item.setTariffDvrHours(_tmpTariffDvrHours);
        final int _tmpTariffDvrSize;
        _tmpTariffDvrSize = _cursor.getInt(_cursorIndexOfTariffDvrSize);
        _item.setTariffDvrSize(_tmpTariffDvrSize);
        final double _tmpLatitude;
        _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        _item.setLatitude(_tmpLatitude);
        final double _tmpLongitude;
        _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
        _item.setLongitude(_tmpLongitude);
        final boolean _tmpIsPublic;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsPublic);
        _tmpIsPublic = _tmp_3 != 0;
        _item.setPublic(_tmpIsPublic);
        final int _tmpMarkerId;
        _tmpMarkerId = _cursor.getInt(_cursorIndexOfMarkerId);
        _item.setMarkerId(_tmpMarkerId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Room asks the DAO which converter classes the database builder must supply as instances. The
  // list is empty because __converters is created directly with new.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Maps each CameraVendor constant to its own name for storage. A constant added to the enum
  // without a case here throws IllegalArgumentException on write. Callers check for null first,
  // because a switch on null throws NullPointerException.
  private String __CameraVendor_enumToString(@NonNull final CameraModel.CameraVendor _value) {
    switch (_value) {
      case MANUL: return "MANUL";
      case FLUSSONIC: return "FLUSSONIC";
      case OTHER: return "OTHER";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  // Reverses __CameraVendor_enumToString. Matching is exact and case-sensitive, so "manul" or any
  // unknown name throws IllegalArgumentException and fails the read of that row. Callers pass only
  // non-null text, having checked isNull first.
  private CameraModel.CameraVendor __CameraVendor_stringToEnum(@NonNull final String _value) {
    switch (_value) {
      case "MANUL": return CameraModel.CameraVendor.MANUL;
      case "FLUSSONIC": return CameraModel.CameraVendor.FLUSSONIC;
      case "OTHER": return CameraModel.CameraVendor.OTHER;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }
}
