/*
 * Declares the telemetry database and the device table's operations, which
 * DbManager.TelemeterClass reaches through iTelemetersDao. getDevicesAllLD returns LiveData, which
 * refreshes through the database's invalidation tracker whenever the TelemetryDeviceModel table
 * changes.
 */
package ru.sybetra.telemetrymodule.Database;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;

import java.util.List;

import ru.sybetra.telemetrymodule.Models.TelemetryDeviceModel;

/**
 * Room database of the telemetry module: one table, TelemetryDeviceModel. Its implementation and
 * the DAO's are the hand-written TelemetryModuleDatabase_Impl and
 * TelemetryModuleDatabase_ITelemetersDao_Impl.
 */
public abstract class TelemetryModuleDatabase extends RoomDatabase {

    public abstract ITelemetersDao iTelemetersDao();

    public interface ITelemetersDao {
        void insertDevice(TelemetryDeviceModel telemetryDeviceModel);

        void insertAll(List<TelemetryDeviceModel> telemetryDeviceModelList);

        void updateTelemeterDevice(TelemetryDeviceModel telemetryDeviceModel);

        void removeAllTelemetryDevices();

        TelemetryDeviceModel getDeviceById(int id);

        List<TelemetryDeviceModel> getDevicesAll();

        LiveData<List<TelemetryDeviceModel>> getDevicesAllLD();

        /**
         * Declared as a boxed Integer, so callers must allow for a null result.
         */
        Integer getTypeCount(int typeId);
    }
}
