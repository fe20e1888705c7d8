/*
 * Implements TelemetryModuleDatabase on Room's runtime. It tells Room how to create, drop, open
 * and check the single TelemetryDeviceModel table, and it hands out that table's DAO.
 * createOpenHelper plugs a RoomOpenHelper delegate into the SQLite open helper. Room then calls
 * createAllTables on a fresh file, dropAllTables on a version change under destructive fallback,
 * and onValidateSchema to compare the live table with the expected columns. The schema text, the
 * column map and the identity hash must change together, or opening the database fails.
 */
package ru.sybetra.telemetrymodule.Database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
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

@SuppressWarnings({"unchecked", "deprecation"})
public final class TelemetryModuleDatabase_Impl extends TelemetryModuleDatabase {
  // Volatile, so the double-checked creation in iTelemetersDao publishes a fully built DAO to
  // every thread.
  private volatile ITelemetersDao _iTelemetersDao;

  // The delegate declares schema version 1, and no migrations are given. A file of another version
  // therefore falls to DbManager's destructive fallback: its table is dropped and recreated empty.
  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // The columns and their order are those TelemetryModuleDatabase_ITelemetersDao_Impl binds and
    // reads; nested objects are flattened into prefixed columns.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      // Runs when the file has no schema yet, and again right after dropAllTables during a
      // destructive rebuild.
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // IF NOT EXISTS makes a repeated run harmless. Each column here must appear with the same
        // type, NOT NULL flag and key position in onValidateSchema's map, or every open fails
        // validation.
        db.execSQL("CREATE TABLE IF NOT EXISTS `TelemetryDeviceModel` (`id` INTEGER NOT NULL, `adjustment` INTEGER, `uuid` TEXT, `number` TEXT, `dateInstallation` TEXT, `dateNextColibration` TEXT, `odn` INTEGER, `externalId` INTEGER NOT NULL, `lastUpdateUgin` TEXT, `ip` TEXT, `identifier` TEXT, `note` TEXT, `ping` INTEGER, `zabbixPing` INTEGER, `pingQuality` INTEGER NOT NULL, `link` TEXT, `checkLinkDate` TEXT, `firmware` TEXT, `reportDay` TEXT, `needReload` INTEGER, `inOperation` INTEGER, `inOperationDate` TEXT, `initValue` REAL, `factor` REAL, `ispOrg` INTEGER NOT NULL, `house` INTEGER NOT NULL, `readOutModelList` TEXT, `type_id` INTEGER, `type_verboseName` TEXT, `type_longName` TEXT, `type_type` INTEGER, `type_order` INTEGER, `model_id` INTEGER, `model_uuid` TEXT, `model_name` TEXT, `c_obj_id` INTEGER, `c_obj_stringView` TEXT, `c_obj_cityAlias` TEXT, `c_obj_porch` TEXT, `c_obj_floor` TEXT, `c_obj_flat` TEXT, `c_obj_room` TEXT, `c_obj_isActive` INTEGER, `c_obj_security` INTEGER, `c_obj_alarm` INTEGER, `c_obj_contract` INTEGER, `c_obj_house` INTEGER, `contract_id` INTEGER, `contract_isMc` INTEGER, `contract_title` TEXT, `contract_erpId` TEXT, `contract_status` INTEGER, `contract_ispOrg_id` INTEGER, `contract_ispOrg_title` TEXT, `contract_ispOrg_phone` TEXT, `contract_ispOrg_address` TEXT, `contract_ispOrg_email` TEXT, `contract_ispOrg_camsServer` TEXT, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The hash written here must equal the one passed to RoomOpenHelper. Room reads it back on
        // each open and refuses a file whose stored hash differs; INSERT OR REPLACE keeps a single
        // row.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '308ce8ad5fdb1087cbb0c73a90daec23')");
      }

      // Room calls this before rebuilding under destructive fallback, so all rows are lost. Each
      // callback added to the builder is then told through onDestructiveMigration.
      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `TelemetryDeviceModel`");
        // mCallbacks is null when the builder was given no callbacks, hence the same guard in
        // onCreate and onOpen.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      // Runs after createAllTables for a new file and passes the fresh database to the builder's
      // callbacks. DbManager's builder adds none, so this loop body is skipped.
      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        mDatabase = db;
        // The tracker is set up here, before any callback or query can write. From then on,
        // changes to TelemetryDeviceModel reach LiveData observers such as getDevicesAllLD.
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      // Runs before a migration. This schema has no FTS tables, so there are no sync triggers to
      // drop.
      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      // Room calls this after creation or migration to check the live table against the expected
      // one. A false result stops the open with the message built below.
      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase db) {
        // One entry per column of the CREATE TABLE statement, 58 in all.
        final HashMap<String, TableInfo.Column> _columnsTelemetryDeviceModel = new HashMap<String, TableInfo.Column>(58);
        // The Column arguments are name, type affinity, NOT NULL flag, primary key position,
        // default value and origin. id is NOT NULL at position 1, the only key column; every other
        // column has position 0.
        _columnsTelemetryDeviceModel.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelemetryDeviceModel.put("adjustment", new TableInfo.Column("adjustment", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelemetryDeviceModel.put("uuid", new TableInfo.Column("uuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelemetryDeviceModel.put("number", new TableInfo.Column("number", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelemetryDeviceModel.put("dateInstallation", new TableInfo.Column("dateInstallation", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelemetryDeviceModel.put("dateNextColibration", new TableInfo.Column("dateNextColibration", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelemetryDeviceModel.put("odn", new TableInfo.Column("odn", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Besides id, only externalId, pingQuality, ispOrg and house are NOT NULL. A mismatch on
        // that flag alone is enough to fail validation.
        _columnsTelemetryDeviceModel.put("externalId", new TableInfo.Column("externalId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelemetryDeviceModel.put("lastUpdateUgin", new TableInfo.Column("lastUpdateUgin", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelemetryDeviceModel.put("ip", new TableInfo.Column("ip", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelemetryDeviceModel.put("identifier", new TableInfo.Column("identifier", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelemetryDeviceModel.put("note", new TableInfo.Column("note", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelemetryDeviceModel.put("ping", new TableInfo.Column("ping", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelemetryDeviceModel.put("zabbixPing", new TableInfo.Column("zabbixPing", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelemetryDeviceModel.put("pingQuality", new TableInfo.Column("pingQuality", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelemetryDeviceModel.put("link", new TableInfo.Column("link", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelemetryDeviceModel.put("checkLinkDate", new TableInfo.Column("checkLinkDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelemetryDeviceModel.put("firmware", new TableInfo.Column("firmware", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelemetryDeviceModel.put("reportDay", new TableInfo.Column("reportDay", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelemetryDeviceModel.put("needReload", new TableInfo.Column("needReload", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelemetryDeviceModel.put("inOperation", new TableInfo.Column("inOperation", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelemetryDeviceModel.put("inOperationDate", new TableInfo.Column("inOperationDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelemetryDeviceModel.put("initValue", new TableInfo.Column("initValue", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelemetryDeviceModel.put("factor", new TableInfo.Column("factor", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelemetryDeviceModel.put("ispOrg", new TableInfo.Column("ispOrg", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelemetryDeviceModel.put("house", new TableInfo.Column("house", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelemetryDeviceModel.put("readOutModelList", new TableInfo.Column("readOutModelList", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelemetryDeviceModel.put("type_id", new TableInfo.Column("type_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelemetryDeviceModel.put("type_verboseName", new TableInfo.Column("type_verboseName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelemetryDeviceModel.put("type_longName", new TableInfo.Column("type_longName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelemetryDeviceModel.put("type_type", new TableInfo.Column("type_type", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelemetryDeviceModel.put("type_order", new TableInfo.Column("type_order", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelemetryDeviceModel.put("model_id", new TableInfo.Column("model_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelemetryDeviceModel.put("model_uuid", new TableInfo.Column("model_uuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelemetryDeviceModel.put("model_name", new TableInfo.Column("model_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelemetryDeviceModel.put("c_obj_id", new TableInfo.Column("c_obj_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelemetryDeviceModel.put("c_obj_stringView", new TableInfo.Column("c_obj_stringView", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelemetryDeviceModel.put("c_obj_cityAlias", new TableInfo.Column("c_obj_cityAlias", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelemetryDeviceModel.put("c_obj_porch", new TableInfo.Column("c_obj_porch", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelemetryDeviceModel.put("c_obj_floor", new TableInfo.Column("c_obj_floor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelemetryDeviceModel.put("c_obj_flat", new TableInfo.Column("c_obj_flat", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelemetryDeviceModel.put("c_obj_room", new TableInfo.Column("c_obj_room", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelemetryDeviceModel.put("c_obj_isActive", new TableInfo.Column("c_obj_isActive", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelemetryDeviceModel.put("c_obj_security", new TableInfo.Column("c_obj_security", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelemetryDeviceModel.put("c_obj_alarm", new TableInfo.Column("c_obj_alarm", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelemetryDeviceModel.put("c_obj_contract", new TableInfo.Column("c_obj_contract", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelemetryDeviceModel.put("c_obj_house", new TableInfo.Column("c_obj_house", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelemetryDeviceModel.put("contract_id", new TableInfo.Column("contract_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelemetryDeviceModel.put("contract_isMc", new TableInfo.Column("contract_isMc", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelemetryDeviceModel.put("contract_title", new TableInfo.Column("contract_title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelemetryDeviceModel.put("contract_erpId", new TableInfo.Column("contract_erpId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelemetryDeviceModel.put("contract_status", new TableInfo.Column("contract_status", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelemetryDeviceModel.put("contract_ispOrg_id", new TableInfo.Column("contract_ispOrg_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelemetryDeviceModel.put("contract_ispOrg_title", new TableInfo.Column("contract_ispOrg_title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelemetryDeviceModel.put("contract_ispOrg_phone", new TableInfo.Column("contract_ispOrg_phone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelemetryDeviceModel.put("contract_ispOrg_address", new TableInfo.Column("contract_ispOrg_address", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelemetryDeviceModel.put("contract_ispOrg_email", new TableInfo.Column("contract_ispOrg_email", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelemetryDeviceModel.put("contract_ispOrg_camsServer", new TableInfo.Column("contract_ispOrg_camsServer", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTelemetryDeviceModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTelemetryDeviceModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTelemetryDeviceModel = new TableInfo("TelemetryDeviceModel", _columnsTelemetryDeviceModel, _foreignKeysTelemetryDeviceModel, _indicesTelemetryDeviceModel);
        final TableInfo _existingTelemetryDeviceModel = TableInfo.read(db, "TelemetryDeviceModel");
        // Equality compares each column's type affinity, NOT NULL flag and key position. For
        // example, a file whose externalId column allows NULL fails here even though every column
        // name matches.
        if (!_infoTelemetryDeviceModel.equals(_existingTelemetryDeviceModel)) {
          // The message names the table and entity class and prints both descriptions. This is the
          // text a maintainer sees in the thrown error when an open fails.
          return new RoomOpenHelper.ValidationResult(false, "TelemetryDeviceModel(ru.sybetra.telemetrymodule.Models.TelemetryDeviceModel).\n"
                  + " Expected:\n" + _infoTelemetryDeviceModel + "\n"
                  + " Found:\n" + _existingTelemetryDeviceModel);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "308ce8ad5fdb1087cbb0c73a90daec23", "308ce8ad5fdb1087cbb0c73a90daec23");
    // The two strings passed to RoomOpenHelper are the identity hash and the legacy hash; both
    // must equal the value that createAllTables stores. The file name comes from config.name,
    // which is the name DbManager gave the builder.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Lists the tables whose changes observers can follow. With no FTS shadow tables and no views,
  // both maps stay empty and only TelemetryDeviceModel is tracked.
  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "TelemetryDeviceModel");
  }

  // Deletes every row but keeps the table and the stored schema hash, unlike a destructive
  // rebuild.
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, because the delete, checkpoint and VACUUM below all
    // block on disk.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Uses Room's own transaction rather than the raw one, so the invalidation tracker is
      // notified when it ends and observers of the table refresh.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `TelemetryDeviceModel`");
      super.setTransactionSuccessful();
    } finally {
      // Ends the transaction whether or not the delete succeeded. If setTransactionSuccessful was
      // not reached, the delete is rolled back.
      super.endTransaction();
      // A full checkpoint copies the write-ahead log into the main file so that VACUUM can shrink
      // it. The cursor is closed at once because its rows are not needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction. When the caller was already inside one, the
      // rows are only deleted, not compacted.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Maps each DAO to the type converter classes it needs. Room checks that each of them was given
  // to the builder when the database is built.
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(ITelemetersDao.class, TelemetryModuleDatabase_ITelemetersDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // This schema has no auto-migrations, so this set and the list from getAutoMigrations are both
  // empty.
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  // Creates the DAO once per database instance. The unlocked null check serves the common case,
  // and the second check under the lock stops two threads from each building one.
  @Override
  public ITelemetersDao iTelemetersDao() {
    if (_iTelemetersDao != null) {
      return _iTelemetersDao;
    } else {
      synchronized(this) {
        if(_iTelemetersDao == null) {
          _iTelemetersDao = new TelemetryModuleDatabase_ITelemetersDao_Impl(this);
        }
        return _iTelemetersDao;
      }
    }
  }
}
