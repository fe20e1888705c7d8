/*
 * Defines the module's SQLite database at schema version 1 with five tables: UcamsUser,
 * CameraModel, CameraPublic, BarrierEntity and BaseEvent. createOpenHelper gives RoomOpenHelper a
 * delegate that creates, drops, validates and opens those tables, and RoomOpenHelper calls it when
 * the file is opened. createInvalidationTracker watches the same five tables so observers hear of
 * writes, and clearAllTables empties them. The four DAO accessors each build their implementation
 * lazily, once per database instance, passing this database so all DAOs share its helper and
 * transaction state. The table list must stay identical across the DDL, validation, tracker, drop
 * and clear code.
 */
package ru.sybetra.ucamsmodule.Database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Hand-written in the form Room generates for CamsModuleDatabase (Room's processor does not run
 * in this build). The DDL in createAllTables and the columns checked in onValidateSchema must stay
 * in step with each other and with the DAO _Impl classes.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CamsModuleDatabase_Impl extends CamsModuleDatabase {
  // These are volatile for double-checked locking: a thread that reads a non-null value on the
  // unlocked path sees a fully built DAO.
  private volatile IUserDao _userDao;
  private volatile ICamerasDao _camerasDao;
  private volatile IBarrierDao _barrierDao;
  private volatile IEventsDao _eventsDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // The 1 is the schema version RoomOpenHelper compares with the version stored in the file to
    // decide between create, open and migrate.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // username is the key with the default BINARY collation, so uniqueness is case-sensitive
        // even though the DAO queries use NOCASE.
        db.execSQL("CREATE TABLE IF NOT EXISTS `UcamsUser` (`username` TEXT NOT NULL, `token` TEXT, `tokenSH` TEXT, `protocol` INTEGER NOT NULL, `url` TEXT, PRIMARY KEY(`username`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `CameraModel` (`number` TEXT NOT NULL, `title` TEXT, `address` TEXT, `timezone` TEXT, `tokenLive` TEXT, `tokenArch` TEXT, `isFav` INTEGER NOT NULL, `llhlsEnabled` INTEGER NOT NULL, `analytics` TEXT, `owner` TEXT, `domain` TEXT, `domain_screenshot` TEXT, `vendor` TEXT, `inactivityReason` TEXT, `inactivityStart` INTEGER NOT NULL, `inactivityToDo` TEXT, `tariffName` TEXT, `tariffDvrHours` INTEGER NOT NULL, `tariffDvrSize` INTEGER NOT NULL, PRIMARY KEY(`number`))");
        // This is CameraModel's 19 columns plus latitude, longitude, isPublic and markerId, making
        // 23.
        db.execSQL("CREATE TABLE IF NOT EXISTS `CameraPublic` (`number` TEXT NOT NULL, `title` TEXT, `address` TEXT, `timezone` TEXT, `tokenLive` TEXT, `tokenArch` TEXT, `isFav` INTEGER NOT NULL, `llhlsEnabled` INTEGER NOT NULL, `analytics` TEXT, `owner` TEXT, `domain` TEXT, `domain_screenshot` TEXT, `vendor` TEXT, `inactivityReason` TEXT, `inactivityStart` INTEGER NOT NULL, `inactivityToDo` TEXT, `tariffName` TEXT, `tariffDvrHours` INTEGER NOT NULL, `tariffDvrSize` INTEGER NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `isPublic` INTEGER NOT NULL, `markerId` INTEGER NOT NULL, PRIMARY KEY(`number`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `BarrierEntity` (`id` INTEGER NOT NULL, `cameras` TEXT, `state` TEXT, `title` TEXT, `type` TEXT, `moduleId` INTEGER, `timer` INTEGER NOT NULL, `isFavourite` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `BaseEvent` (`id` TEXT NOT NULL, `type` TEXT, `fullScreenshot` TEXT, `time` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `cameraNumber` TEXT, `protocol` TEXT, PRIMARY KEY(`id`))");
        // RoomOpenHelper reads this row on open and compares its hash with the one passed to the
        // constructor below, so a schema change must update both literals together.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '72612a02ea60ef5087247d6e6960bc5a')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // These run on destructive recreation; registered callbacks are told only after all five
        // tables are gone.
        db.execSQL("DROP TABLE IF EXISTS `UcamsUser`");
        db.execSQL("DROP TABLE IF EXISTS `CameraModel`");
        db.execSQL("DROP TABLE IF EXISTS `CameraPublic`");
        db.execSQL("DROP TABLE IF EXISTS `BarrierEntity`");
        db.execSQL("DROP TABLE IF EXISTS `BaseEvent`");
        // mCallbacks is null when no callbacks were registered; the indexed loop walks them in
        // registration order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        // This runs after createAllTables has built a fresh file, so callbacks see the empty
        // tables.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // mDatabase is set before the tracker starts, because the tracker does its setup on this
        // connection, and user callbacks run last so they see a ready database.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        // RoomOpenHelper runs this library step before any migration of the file.
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Nothing needs to run after a migration.
      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase db) {
        // Each Column gives name, type affinity, notNull, primary-key position (1 for the key, 0
        // otherwise) and no default. TableInfo.read loads the real table and equals compares the
        // two. The first table that differs returns an invalid result with both descriptions, and
        // the tables after it are not checked.
        final HashMap<String, TableInfo.Column> _columnsUcamsUser = new HashMap<String, TableInfo.Column>(5);
        _columnsUcamsUser.put("username", new TableInfo.Column("username", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUcamsUser.put("token", new TableInfo.Column("token", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUcamsUser.put("tokenSH", new TableInfo.Column("tokenSH", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUcamsUser.put("protocol", new TableInfo.Column("protocol", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUcamsUser.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUcamsUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUcamsUser = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUcamsUser = new TableInfo("UcamsUser", _columnsUcamsUser, _foreignKeysUcamsUser, _indicesUcamsUser);
        final TableInfo _existingUcamsUser = TableInfo.read(db, "UcamsUser");
        if (!_infoUcamsUser.equals(_existingUcamsUser)) {
          return new RoomOpenHelper.ValidationResult(false, "UcamsUser(ru.sybetra.ucamsmodule.Models.UcamsUser).\n"
                  + " Expected:\n" + _infoUcamsUser + "\n"
                  + " Found:\n" + _existingUcamsUser);
        }
        // The 19 entries must match the CameraModel DDL column for column, including NOT NULL on
        // the four integer columns.
        final HashMap<String, TableInfo.Column> _columnsCameraModel = new HashMap<String, TableInfo.Column>(19);
        _columnsCameraModel.put("number", new TableInfo.Column("number", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCameraModel.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCameraModel.put("address", new TableInfo.Column("address", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCameraModel.put("timezone", new TableInfo.Column("timezone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCameraModel.put("tokenLive", new TableInfo.Column("tokenLive", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCameraModel.put("tokenArch", new TableInfo.Column("tokenArch", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCameraModel.put("isFav", new TableInfo.Column("isFav", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCameraModel.put("llhlsEnabled", new TableInfo.Column("llhlsEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCameraModel.put("analytics", new TableInfo.Column("analytics", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCameraModel.put("owner", new TableInfo.Column("owner", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCameraModel.put("domain", new TableInfo.Column("domain", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCameraModel.put("domain_screenshot", new TableInfo.Column("domain_screenshot", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCameraModel.put("vendor", new TableInfo.Column("vendor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCameraModel.put("inactivityReason", new TableInfo.Column("inactivityReason", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCameraModel.put("inactivityStart", new TableInfo.Column("inactivityStart", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCameraModel.put("inactivityToDo", new TableInfo.Column("inactivityToDo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCameraModel.put("tariffName", new TableInfo.Column("tariffName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCameraModel.put("tariffDvrHours", new TableInfo.Column("tariffDvrHours", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCameraModel.put("tariffDvrSize", new TableInfo.Column("tariffDvrSize", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCameraModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCameraModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCameraModel = new TableInfo("CameraModel", _columnsCameraModel, _foreignKeysCameraModel, _indicesCameraModel);
        final TableInfo _existingCameraModel = TableInfo.read(db, "CameraModel");
        if (!_infoCameraModel.equals(_existingCameraModel)) {
          return new RoomOpenHelper.ValidationResult(false, "CameraModel(ru.sybetra.ucamsmodule.Models.CameraModel).\n"
                  + " Expected:\n" + _infoCameraModel + "\n"
                  + " Found:\n" + _existingCameraModel);
        }
        // There are 23 entries: CameraModel's 19 plus the four map columns, and the two REAL
        // coordinates must stay NOT NULL to match the DDL.
        final HashMap<String, TableInfo.Column> _columnsCameraPublic = new HashMap<String, TableInfo.Column>(23);
        _columnsCameraPublic.put("number", new TableInfo.Column("number", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCameraPublic.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCameraPublic.put("address", new TableInfo.Column("address", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCameraPublic.put("timezone", new TableInfo.Column("timezone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCameraPublic.put("tokenLive", new TableInfo.Column("tokenLive", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCameraPublic.put("tokenArch", new TableInfo.Column("tokenArch", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCameraPublic.put("isFav", new TableInfo.Column("isFav", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCameraPublic.put("llhlsEnabled", new TableInfo.Column("llhlsEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCameraPublic.put("analytics", new TableInfo.Column("analytics", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCameraPublic.put("owner", new TableInfo.Column("owner", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCameraPublic.put("domain", new TableInfo.Column("domain", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCameraPublic.put("domain_screenshot", new TableInfo.Column("domain_screenshot", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCameraPublic.put("vendor", new TableInfo.Column("vendor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCameraPublic.put("inactivityReason", new TableInfo.Column("inactivityReason", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCameraPublic.put("inactivityStart", new TableInfo.Column("inactivityStart", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCameraPublic.put("inactivityToDo", new TableInfo.Column("inactivityToDo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCameraPublic.put("tariffName", new TableInfo.Column("tariffName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCameraPublic.put("tariffDvrHours", new TableInfo.Column("tariffDvrHours", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCameraPublic.put("tariffDvrSize", new TableInfo.Column("tariffDvrSize", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCameraPublic.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCameraPublic.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCameraPublic.put("isPublic", new TableInfo.Column("isPublic", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCameraPublic.put("markerId", new TableInfo.Column("markerId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCameraPublic = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCameraPublic = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCameraPublic = new TableInfo("CameraPublic", _columnsCameraPublic, _foreignKeysCameraPublic, _indicesCameraPublic);
        final TableInfo _existingCameraPublic = TableInfo.read(db, "CameraPublic");
        if (!_infoCameraPublic.equals(_existingCameraPublic)) {
          return new RoomOpenHelper.ValidationResult(false, "CameraPublic(ru.sybetra.ucamsmodule.Models.CameraPublic).\n"
                  + " Expected:\n" + _infoCameraPublic + "\n"
                  + " Found:\n" + _existingCameraPublic);
        }
        final HashMap<String, TableInfo.Column> _columnsBarrierEntity = new HashMap<String, TableInfo.Column>(8);
        _columnsBarrierEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBarrierEntity.put("cameras", new TableInfo.Column("cameras", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBarrierEntity.put("state", new TableInfo.Column("state", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBarrierEntity.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBarrierEntity.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // moduleId is the only nullable INTEGER column, matching its DDL without NOT NULL;
        // flipping the flag here alone would fail validation.
        _columnsBarrierEntity.put("moduleId", new TableInfo.Column("moduleId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBarrierEntity.put("timer", new TableInfo.Column("timer", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBarrierEntity.put("isFavourite", new TableInfo.Column("isFavourite", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBarrierEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBarrierEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBarrierEntity = new TableInfo("BarrierEntity", _columnsBarrierEntity, _foreignKeysBarrierEntity, _indicesBarrierEntity);
        final TableInfo _existingBarrierEntity = TableInfo.read(db, "BarrierEntity");
        if (!_infoBarrierEntity.equals(_existingBarrierEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "BarrierEntity(ru.sybetra.ucamsmodule.Models.BarrierEntity).\n"
                  + " Expected:\n" + _infoBarrierEntity + "\n"
                  + " Found:\n" + _existingBarrierEntity);
        }
        final HashMap<String, TableInfo.Column> _columnsBaseEvent = new HashMap<String, TableInfo.Column>(7);
        // BaseEvent keys on a TEXT id, unlike BarrierEntity's INTEGER id, and the type string must
        // match the DDL exactly.
        _columnsBaseEvent.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBaseEvent.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBaseEvent.put("fullScreenshot", new TableInfo.Column("fullScreenshot", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBaseEvent.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBaseEvent.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBaseEvent.put("cameraNumber", new TableInfo.Column("cameraNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBaseEvent.put("protocol", new TableInfo.Column("protocol", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBaseEvent = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBaseEvent = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBaseEvent = new TableInfo("BaseEvent", _columnsBaseEvent, _foreignKeysBaseEvent, _indicesBaseEvent);
        final TableInfo _existingBaseEvent = TableInfo.read(db, "BaseEvent");
        if (!_infoBaseEvent.equals(_existingBaseEvent)) {
          return new RoomOpenHelper.ValidationResult(false, "BaseEvent(ru.sybetra.ucamsmodule.Models.Analytic.BaseEvent).\n"
                  + " Expected:\n" + _infoBaseEvent + "\n"
                  + " Found:\n" + _existingBaseEvent);
        }
        // All five tables matched, so the open proceeds.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "72612a02ea60ef5087247d6e6960bc5a", "b11bea5547300de4372d204cb069084b");
    // The configured factory builds the helper with the context, the file name and the callback
    // above, and the factory chooses the SQLite implementation.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables and no views, so the tracker watches just the five tables by
    // name.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "UcamsUser","CameraModel","CameraPublic","BarrierEntity","BaseEvent");
  }

  @Override
  public void clearAllTables() {
    // This throws on the main thread because the deletes, checkpoint and VACUUM block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All five deletes share one transaction, so either every table is emptied or, if one
      // throws, none is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `UcamsUser`");
      _db.execSQL("DELETE FROM `CameraModel`");
      _db.execSQL("DELETE FROM `CameraPublic`");
      _db.execSQL("DELETE FROM `BarrierEntity`");
      _db.execSQL("DELETE FROM `BaseEvent`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The full WAL checkpoint runs after endTransaction so the deletions reach the main file.
      // VACUUM cannot run inside a transaction, so if this was called within an outer transaction,
      // inTransaction stays true and VACUUM is skipped.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Each DAO interface maps to the converter classes it needs; the user DAO's list is empty.
    _typeConvertersMap.put(IUserDao.class, CamsModuleDatabase_IUserDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ICamerasDao.class, CamsModuleDatabase_ICamerasDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(IBarrierDao.class, CamsModuleDatabase_IBarrierDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(IEventsDao.class, CamsModuleDatabase_IEventsDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migration specs are declared.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // No auto-migrations are registered, so nothing is offered for moving from another schema
    // version.
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public IUserDao userDao() {
    // The fast path reads the volatile field without locking. The re-check inside
    // synchronized(this) means two racing threads create only one IUserDao.
    if (_userDao != null) {
      return _userDao;
    } else {
      synchronized(this) {
        if(_userDao == null) {
          _userDao = new CamsModuleDatabase_IUserDao_Impl(this);
        }
        return _userDao;
      }
    }
  }

  @Override
  public ICamerasDao camerasDao() {
    // This uses the same double-checked pattern as userDao, with one ICamerasDao per database.
    if (_camerasDao != null) {
      return _camerasDao;
    } else {
      synchronized(this) {
        if(_camerasDao == null) {
          _camerasDao = new CamsModuleDatabase_ICamerasDao_Impl(this);
        }
        return _camerasDao;
      }
    }
  }

  @Override
  public IBarrierDao barrierDao() {
    // This uses the same double-checked pattern, with one IBarrierDao per database.
    if (_barrierDao != null) {
      return _barrierDao;
    } else {
      synchronized(this) {
        if(_barrierDao == null) {
          _barrierDao = new CamsModuleDatabase_IBarrierDao_Impl(this);
        }
        return _barrierDao;
      }
    }
  }

  @Override
  public IEventsDao eventsDao() {
    // This uses the same double-checked pattern, with one IEventsDao per database.
    if (_eventsDao != null) {
      return _eventsDao;
    } else {
      synchronized(this) {
        if(_eventsDao == null) {
          _eventsDao = new CamsModuleDatabase_IEventsDao_Impl(this);
        }
        return _eventsDao;
      }
    }
  }
}
