/*
 * Defines a Room SQLite database at schema version 1 with three tables: SkudModel, FlatModel and
 * SkudUserCustomProperties. createOpenHelper builds a RoomOpenHelper whose delegate creates or
 * drops those tables, checks the on-disk schema against the expected one, and, on open, stores the
 * database handle and starts change tracking before running any registered callbacks. The
 * invalidation tracker watches the same three table names, so writes to them notify observers. The
 * single DAO is created on first request and shared after that, and clearAllTables empties all
 * three tables in one transaction.
 */
package ru.sybetra.skudmodule.Database;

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

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Volatile so that the unlocked first check in iSkudDao sees a fully built DAO that another
  // thread published.
  private volatile ISkudDao _iSkudDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // The 1 is the schema version RoomOpenHelper compares with the stored version to choose
    // between create, migrate and open. The first string after the delegate must equal the
    // identity hash written into room_master_table below, or opening fails.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Primitive fields map to INTEGER NOT NULL and object fields to nullable TEXT, with id as
        // the only key column. Any change here must also be made in onValidateSchema, or
        // validation fails on the next open.
        db.execSQL("CREATE TABLE IF NOT EXISTS `SkudModel` (`scope` TEXT, `id` INTEGER NOT NULL, `contractId` INTEGER NOT NULL, `roleType` INTEGER NOT NULL, `cameraNumber` TEXT, `cameraDisabled` INTEGER NOT NULL, `address` TEXT, `isDisabled` INTEGER NOT NULL, `isShared` INTEGER NOT NULL, `noSound` INTEGER NOT NULL, `openTypeInTalk` INTEGER NOT NULL, `openType` INTEGER NOT NULL, `dtmfCode` TEXT, `inactivityReason` TEXT, `house` INTEGER NOT NULL, `hasFaceDetect` INTEGER NOT NULL, `isFav` INTEGER NOT NULL, `customName` TEXT, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `FlatModel` (`login` TEXT NOT NULL, `skud` INTEGER NOT NULL, `house` INTEGER NOT NULL, `flat` TEXT NOT NULL, `addr` TEXT NOT NULL, `id` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // The composite key means one user login can hold at most one custom-name row per skud id.
        db.execSQL("CREATE TABLE IF NOT EXISTS `SkudUserCustomProperties` (`related_skud_id` INTEGER NOT NULL, `related_user_login` TEXT NOT NULL, `custom_name` TEXT NOT NULL, PRIMARY KEY(`related_skud_id`, `related_user_login`))");
        // room_master_table holds a single row with fixed id 42, and INSERT OR REPLACE keeps it
        // that way. RoomOpenHelper reads identity_hash from this row on later opens to detect
        // schema changes.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '950696c6f81244917c0fbe4874b36683')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Drops the same three tables that createAllTables creates. This path runs when the
        // version changes and no migration exists, which DbManager permits through
        // fallbackToDestructiveMigration.
        db.execSQL("DROP TABLE IF EXISTS `SkudModel`");
        db.execSQL("DROP TABLE IF EXISTS `FlatModel`");
        db.execSQL("DROP TABLE IF EXISTS `SkudUserCustomProperties`");
        // mCallbacks is null when the builder registered no callbacks, so each loop is guarded.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        // Runs only for a newly created file, after createAllTables, so callbacks see empty
        // tables.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // mDatabase and the invalidation tracker are set up before user callbacks run, so queries
        // made inside onOpen callbacks work and are tracked.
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
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase db) {
        // Each Column takes the name, SQL type, not-null flag, position within the primary key (0
        // when not a key column), and a null default. For example, id in SkudModel is INTEGER, not
        // null, key position 1. The maps are sized to the column counts: 18, 6 and 3.
        final HashMap<String, TableInfo.Column> _columnsSkudModel = new HashMap<String, TableInfo.Column>(18);
        _columnsSkudModel.put("scope", new TableInfo.Column("scope", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSkudModel.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSkudModel.put("contractId", new TableInfo.Column("contractId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSkudModel.put("roleType", new TableInfo.Column("roleType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSkudModel.put("cameraNumber", new TableInfo.Column("cameraNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSkudModel.put("cameraDisabled", new TableInfo.Column("cameraDisabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSkudModel.put("address", new TableInfo.Column("address", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSkudModel.put("isDisabled", new TableInfo.Column("isDisabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSkudModel.put("isShared", new TableInfo.Column("isShared", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSkudModel.put("noSound", new TableInfo.Column("noSound", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSkudModel.put("openTypeInTalk", new TableInfo.Column("openTypeInTalk", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSkudModel.put("openType", new TableInfo.Column("openType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSkudModel.put("dtmfCode", new TableInfo.Column("dtmfCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSkudModel.put("inactivityReason", new TableInfo.Column("inactivityReason", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSkudModel.put("house", new TableInfo.Column("house", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSkudModel.put("hasFaceDetect", new TableInfo.Column("hasFaceDetect", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSkudModel.put("isFav", new TableInfo.Column("isFav", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSkudModel.put("customName", new TableInfo.Column("customName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSkudModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSkudModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSkudModel = new TableInfo("SkudModel", _columnsSkudModel, _foreignKeysSkudModel, _indicesSkudModel);
        // TableInfo.read loads the live table definition so that it can be compared with the
        // expected one.
        final TableInfo _existingSkudModel = TableInfo.read(db, "SkudModel");
        // Equality covers columns, foreign keys and indices. The first table that does not match
        // ends validation, so later tables are not checked, and the message shows expected against
        // found.
        if (!_infoSkudModel.equals(_existingSkudModel)) {
          return new RoomOpenHelper.ValidationResult(false, "SkudModel(ru.sybetra.skudmodule.Models.SkudModel).\n"
                  + " Expected:\n" + _infoSkudModel + "\n"
                  + " Found:\n" + _existingSkudModel);
        }
        final HashMap<String, TableInfo.Column> _columnsFlatModel = new HashMap<String, TableInfo.Column>(6);
        _columnsFlatModel.put("login", new TableInfo.Column("login", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlatModel.put("skud", new TableInfo.Column("skud", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlatModel.put("house", new TableInfo.Column("house", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlatModel.put("flat", new TableInfo.Column("flat", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlatModel.put("addr", new TableInfo.Column("addr", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // FlatModel uses a TEXT id as its only key column.
        _columnsFlatModel.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFlatModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFlatModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFlatModel = new TableInfo("FlatModel", _columnsFlatModel, _foreignKeysFlatModel, _indicesFlatModel);
        final TableInfo _existingFlatModel = TableInfo.read(db, "FlatModel");
        if (!_infoFlatModel.equals(_existingFlatModel)) {
          return new RoomOpenHelper.ValidationResult(false, "FlatModel(ru.sybetra.skudmodule.Models.FlatModel).\n"
                  + " Expected:\n" + _infoFlatModel + "\n"
                  + " Found:\n" + _existingFlatModel);
        }
        final HashMap<String, TableInfo.Column> _columnsSkudUserCustomProperties = new HashMap<String, TableInfo.Column>(3);
        // Key positions 1 and 2 give the key order (related_skud_id, related_user_login), which
        // matches the PRIMARY KEY clause in createAllTables.
        _columnsSkudUserCustomProperties.put("related_skud_id", new TableInfo.Column("related_skud_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSkudUserCustomProperties.put("related_user_login", new TableInfo.Column("related_user_login", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSkudUserCustomProperties.put("custom_name", new TableInfo.Column("custom_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSkudUserCustomProperties = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSkudUserCustomProperties = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSkudUserCustomProperties = new TableInfo("SkudUserCustomProperties", _columnsSkudUserCustomProperties, _foreignKeysSkudUserCustomProperties, _indicesSkudUserCustomProperties);
        final TableInfo _existingSkudUserCustomProperties = TableInfo.read(db, "SkudUserCustomProperties");
        if (!_infoSkudUserCustomProperties.equals(_existingSkudUserCustomProperties)) {
          return new RoomOpenHelper.ValidationResult(false, "SkudUserCustomProperties(ru.sybetra.skudmodule.Models.SkudUserCustomProperties).\n"
                  + " Expected:\n" + _infoSkudUserCustomProperties + "\n"
                  + " Found:\n" + _existingSkudUserCustomProperties);
        }
        // Reached only when all three tables matched exactly.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "950696c6f81244917c0fbe4874b36683", "a4b453a6df966c1fb510556734759bcb");
    // The database file name comes from the builder configuration, and the factory in that
    // configuration creates the actual helper around the callback above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables and no views, so only the three named tables are tracked.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "SkudModel","FlatModel","SkudUserCustomProperties");
  }

  @Override
  public void clearAllTables() {
    // RoomDatabase skips this check when main-thread queries are allowed, which DbManager enables.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All three DELETE statements share one transaction, so either every table is emptied or
      // none is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `SkudModel`");
      _db.execSQL("DELETE FROM `FlatModel`");
      _db.execSQL("DELETE FROM `SkudUserCustomProperties`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction rolls back unless setTransactionSuccessful was reached. The WAL checkpoint
      // then flushes pending pages. VACUUM runs only outside an open transaction because SQLite
      // rejects it inside one.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Lists, for the one DAO class, the type converter classes it needs, for Room to check at
    // build time.
    _typeConvertersMap.put(ISkudDao.class, AppDatabase_ISkudDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migration specs or auto-migrations are declared, so both collections are empty.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public ISkudDao iSkudDao() {
    // Double-checked locking: the fast path reads without a lock, and the second check inside
    // synchronized stops two threads from each creating a DAO.
    if (_iSkudDao != null) {
      return _iSkudDao;
    } else {
      synchronized(this) {
        if(_iSkudDao == null) {
          _iSkudDao = new AppDatabase_ISkudDao_Impl(this);
        }
        return _iSkudDao;
      }
    }
  }
}
