/*
 * Keeps one DbManager for the process; it opens the telemetry Room database on the first create
 * call and hands out a TelemeterClass for the device table's operations. create must run before
 * get or any TelemeterClass method. get returns whatever instance exists, and TelemeterClass
 * reaches the database through its outer instance's field. Because of
 * fallbackToDestructiveMigration, a file of another schema version is dropped and rebuilt empty
 * instead of being migrated.
 */
package ru.sybetra.telemetrymodule.Database;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.room.Room;

import java.util.List;

import ru.sybetra.telemetrymodule.Models.TelemetryDeviceModel;

/**
 * Process-wide singleton that opens the telemetry Room database.
 */
public class DbManager {
    public String dbName = "TelemetryDatabase";
    private TelemetryModuleDatabase database;
    private TelemeterClass telemeterClass;
    private static DbManager instance;

    public static synchronized DbManager create(Context context) {
        if (instance == null) {
            instance = new DbManager();
        }
        // The database is built only once, so the context passed on later calls is ignored.
        if (instance.database == null) {
            instance.database = Room.databaseBuilder(context, TelemetryModuleDatabase.class, instance.dbName)
                    .fallbackToDestructiveMigration().build();
        }
        return instance;
    }

    /**
     * Null until create has run.
     */
    public static DbManager get() {
        return instance;
    }

    public TelemeterClass getTelemeterClass() {
        if (telemeterClass == null) {
            telemeterClass = new TelemeterClass();
        }
        return telemeterClass;
    }

    public class TelemeterClass {
        public void removeAllTelemetryDevices() {
            database.iTelemetersDao().removeAllTelemetryDevices();
        }

        public void insertDeviceAll(List<TelemetryDeviceModel> models) {
            database.iTelemetersDao().insertAll(models);
        }

        public LiveData<List<TelemetryDeviceModel>> getDevicesAllLD() {
            return database.iTelemetersDao().getDevicesAllLD();
        }
    }
}
