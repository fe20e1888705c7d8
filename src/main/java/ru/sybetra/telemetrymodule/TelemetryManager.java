/*
 * Singleton entry point. create wires up the local database through DbManager and the HTTP client
 * through Network, and after that get returns the same instance. Meter lists flow from the server
 * into the database through the inherited TelemetryHelper load, and the UI reads them back as
 * LiveData. sendCorrection posts one JSON body, retries with a fresh token from the registered
 * listener on a 401, and folds every outcome into an Echo.
 */
package ru.sybetra.telemetrymodule;

import android.content.Context;

import androidx.lifecycle.LiveData;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;

import retrofit2.Response;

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

    /**
     * Synchronized so that two first calls cannot build two instances. Later calls keep the same
     * instance but refresh its context, database and client, so a new base URL takes effect at
     * once.
     */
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
        // Stored in the inherited field that sendCorrection reads on a 401. Null turns the retry
        // off.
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

    /**
     * Sends a corrected reading of the meter with the serial number given; a 401 asks for a new
     * token and retries once it has changed. A refusal carries the server's reason. Blocks.
     */
    public Echo sendCorrection(String token, String number, double value) {
        // The body is a flat JSON object. For example, number "A1" and 12.5 give
        // {"number":"A1","value":12.5}.
        JsonObject body = new JsonObject();
        body.addProperty("number", number);
        body.addProperty("value", value);
        Response<JsonElement> response;
        try {
            response = Network.getDataAPI().sendCorrection(token, body).execute();
        } catch (Exception e) {
            return new Echo(false, -1, "Не удалось отправить показание");
        }
        if (response.isSuccessful()) {
            return new Echo(true);
        }
        if (response.code() == 401 && needNewTokenListener != null) {
            // Example: a request with token a gets a 401, the listener returns b, and the request
            // repeats with b. If that also gets a 401 and the listener returns b again, retrying
            // stops and the error is reported.
            final String rtoken = needNewTokenListener.needNewToken(false);
            if (rtoken != null && !rtoken.equals(token)) {
                return sendCorrection(rtoken, number, value);
            }
        }
        String error;
        try {
            // A missing error body, non-JSON text, or an object without detail all land in the
            // catch and give the fixed message.
            error = JsonParser.parseString(response.errorBody().string()).getAsJsonObject().get("detail").getAsString();
        } catch (Exception e) {
            error = "Не удалось отправить показание";
        }
        return new Echo(false, response.code(), error);
    }
}
