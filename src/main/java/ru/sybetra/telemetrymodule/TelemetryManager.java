package ru.sybetra.telemetrymodule;

import android.content.Context;

import androidx.lifecycle.LiveData;

import java.util.List;

import ru.sybetra.telemetrymodule.Database.DbManager;
import ru.sybetra.telemetrymodule.Helpers.Echo;
import ru.sybetra.telemetrymodule.Helpers.Network;
import ru.sybetra.telemetrymodule.Helpers.TelemetryHelper;
import ru.sybetra.telemetrymodule.Models.TelemetryDeviceModel;

/**
 * Entry point of the telemetry module: meters cached in the local database and loaded from the
 * server at the base URL given to create.
 */
public class TelemetryManager extends TelemetryHelper {
    private static TelemetryManager instance;

    public static synchronized TelemetryManager create(Context context, String baseUrl) {
        if (instance == null) {
            instance = new TelemetryManager();
        }
        instance.context = context;
        DbManager.create(context);
        Network.create(baseUrl);
        return instance;
    }

    /**
     * Null until create has run.
     */
    public static TelemetryManager get() {
        return instance;
    }

    public void setNeedNewTokenListener(TelemetryCallbacks.TelemetryNeedNewToken listener) {
        needNewTokenListener = listener;
    }

    /**
     * All cached meters; observers get the new list after each load.
     */
    public LiveData<List<TelemetryDeviceModel>> getTelemetryDevicesLD() {
        return DbManager.get().getTelemeterClass().getDevicesAllLD();
    }

    /**
     * Loads the meters with their current readings and replaces the cache. Blocks; throws on the
     * main thread.
     */
    public Echo loadAllTelemetryDevices(String token) {
        return _loadAllTelemetryDevices(token);
    }
}
