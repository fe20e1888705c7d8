/*
 * Loads telemetry devices, their current readings and per-period detail from a remote API with
 * blocking Retrofit calls, and refuses to run on the Android main thread. Device loading fetches
 * the device list, then fetches current readings for each device and sets them on that device
 * model; on a 200 it replaces the stored devices in the database. Detail loading maps a period
 * code to a type string, fetches JSON and parses one chosen entry into a detail model. On a 401,
 * each loader asks the shared static listener for a token and recurses only when the token differs
 * from the one it used. Results come back as Echo objects carrying success, a code and a message.
 */
package ru.sybetra.telemetrymodule.Helpers;

import android.content.Context;
import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.joda.time.DateTime;

import retrofit2.Response;

import ru.sybetra.telemetrymodule.Database.DbManager;
import ru.sybetra.telemetrymodule.Models.TelemetryDetailModel;
import ru.sybetra.telemetrymodule.Models.TelemetryDeviceModel;
import ru.sybetra.telemetrymodule.Models.TelemetryReadOutModel;
import ru.sybetra.telemetrymodule.Models.ZabbixField;
import ru.sybetra.telemetrymodule.TelemetryCallbacks;

@SuppressWarnings({"unused", "SameParameterValue"})
public class TelemetryHelper {

    protected Context context;
    // Static, so one listener serves every instance; while it is null, a 401 is not retried and
    // the call ends in failure.
    protected static TelemetryCallbacks.TelemetryNeedNewToken needNewTokenListener;

    // Returns a failure Echo with code -1 for a null token, a timeout or any other exception. A
    // failed reading load for one device is only logged and does not change this method's result.
    protected Echo _loadAllTelemetryDevices(String token) {
        // Each loader throws here instead of returning an Echo, because execute() below blocks the
        // calling thread until the response arrives.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            throw new RuntimeException("Загрузка девайсов телеметрии в главном потоке не разрешана");
        }

        if (token == null) {
            Utils.printError(":: _loadAllTelemetryDevices ::  Невозможно загрузить девайсы телеметрии - token null");
            return new Echo(false, -1, "Token Null");
        }

        Response<List<TelemetryDeviceModel>> response;
        try {
            // SocketTimeoutException is caught before the general Exception so that a timeout gets
            // its own message.
            response = Network.getDataAPI().getAllTelemetryDevices(token).execute();
        } catch (SocketTimeoutException e) {
            return new Echo(false, -1, "Таймаут соединения истек");
        } catch (final Exception e) {
            e.printStackTrace();
            return new Echo(false, -1, "Не удалось загрузить устройства");
        }

        // A 401 asks for a new token and retries once it has changed. A missing body or another
        // non-2xx code ends in the generic failure at the bottom of this method.
        if (response.body() != null && response.isSuccessful()) {

            //загружаем показания для каждого устройства
            for (TelemetryDeviceModel item : response.body()) {

                // Every device is loaded with the same token, so a token refreshed inside one
                // device call is not passed to later devices. The readings are set on the same
                // objects that _writeDevices later receives.
                Echo echo = _loadTelemetryCurrentData(token, item.getId(), item);
                if (echo.isSuccess()) {
                    Utils.printInfo(":: _loadTelemetryCurrentData :: Загружены показания телеметрии: " + (item.getModel() == null ? null : item.getModel().getName()));
                } else {
                    Utils.printError(":: _loadTelemetryCurrentData ::  Невозможно загрузить показания телеметрии " + (item.getModel() == null ? null : item.getModel().getName()) + " id:" + item.getId());
                }
            }

            if (response.isSuccessful()) {
                // Any other 2xx code still returns success but leaves the database untouched.
                if (response.code() == 200) {
                    //удаляем устаревшие записи, записываем актуальные
                    DbManager.get().getTelemeterClass().removeAllTelemetryDevices();
                    int newDeviceCount = _writeDevices(response.body());
                    Utils.printInfo(":: _loadAllTelemetryDevices :: Загружено устройств телеметрии: " + newDeviceCount);
                }

                return new Echo(true);
            }

            String error;
            try {
                error = response.errorBody().string();
            } catch (IOException e) {
                e.printStackTrace();
                error = "Ошибка загрузки устройств телеметрии";
            }

            Utils.printError(":: _loadAllTelemetryDevices :: Код " + response.code() + " - " + error);
            return new Echo(false, response.code(), "Ошибка загрузки устройств телеметрии");
        }
        // Reached when the body is null or the call did not succeed. Recursion happens only when
        // the listener returns a different non-null token, so a listener that keeps returning the
        // same token ends in failure instead of looping.
        if (response.code() == 401 && needNewTokenListener != null) {
            final String rtoken = needNewTokenListener.needNewToken(false);
            if (rtoken != null && !rtoken.equals(token)) {
                return _loadAllTelemetryDevices(rtoken);
            }
        }
        return new Echo(false, -1, "Не удалось загрузить устройства");
    }

    //запись устройств телеметрии в БД
    private int _writeDevices(List<TelemetryDeviceModel> meters) {
        // The returned count is the size of the list passed in, not a count read back from the
        // database.
        DbManager.get().getTelemeterClass().insertDeviceAll(meters);
        return meters.size();
    }

    //загрузка текущих показаний устройства телеметрии
    private Echo _loadTelemetryCurrentData(String token, int device_id, TelemetryDeviceModel item) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            throw new RuntimeException("Загрузка текущих показаний телеметрии в главном потоке не разрешана");
        }

        if (token == null) {
            Utils.printError(":: _loadAllTelemetryDevices ::  Невозможно загрузить текущие показания телеметрии - " +
                    "token null");
            return new Echo(false, -1, "Token Null");
        }

        Response<List<TelemetryReadOutModel>> response;
        try {
            response = Network.getDataAPI().getTelemetryCurrentData(device_id, token).execute();
        } catch (SocketTimeoutException e) {
            return new Echo(false, -1, "Таймаут соединения истек");
        } catch (final Exception e) {
            e.printStackTrace();
            return new Echo(false, -1, "Не удалось загрузить показания устройств");
        }

        if (response.isSuccessful()) {
            if (response.code() == 200) {
                Utils.printInfo(":: _loadTelemetryCurrentData :: Загружены данные устройств");

                //если первое показание пришло без zabbix_field, подставляем одну пустую модель
                if (!response.body().isEmpty() && response.body().get(0).getZabbixField() == null) {
                    ArrayList<TelemetryReadOutModel> data = new ArrayList<>();
                    data.add(new TelemetryReadOutModel());
                    item.setReadOutModelList(data);
                    return new Echo(true);
                }

                //иначе добавляем полученые показания
                item.setReadOutModelList(response.body());
            }

            // An empty 200 body sets an empty list on the device. Other 2xx codes return success
            // and leave the device's list unchanged.
            return new Echo(true);
        }

        // On 401 with a listener set, a new token is requested and, once it has changed, only this
        // device is retried with it. Otherwise the error body is logged.
        if (response.code() == 401) {
            if (needNewTokenListener != null) {
                final String rtoken = needNewTokenListener.needNewToken(false);
                if (rtoken != null && !rtoken.equals(token)) {
                    return _loadTelemetryCurrentData(rtoken, device_id, item);
                }
            }
        }

        // The server's error text, or fallback text if reading it fails, goes only to the log. The
        // returned Echo always carries the fixed message.
        String error;
        try {
            error = response.errorBody().string();
        } catch (IOException e) {
            e.printStackTrace();
            error = "Ошибка загрузки текущих показателей устройств телеметрии";
        }

        Utils.printError(":: _loadTelemetryCurrentData :: Код " + response.code() + " - " + error);
        return new Echo(false, response.code(), "Ошибка загрузки текущих показателей устройств телеметрии");
    }

    /**
     * @param period 1 - по дням, 2 - по месяцам, 3 - по годам
     */
    public Echo _loadTelemetryDetail(String token, int dev, DateTime start, DateTime end, int period) {
        // Like the other loaders, this one blocks on execute(), so it must run on a worker thread.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            throw new RuntimeException("Загрузка текущих показаний телеметрии в главном потоке не разрешана");
        }

        if (token == null) {
            Utils.printError(":: _loadTelemetryDetail ::  Невозможно загрузить текущие показания телеметрии - " +
                    "token null");
            return new Echo(false, -1, "Token Null");
        }

        Response<JsonElement> response = null;
        String type;

        // Any period other than 1, 2 or 3 becomes an empty type string, and the request is still
        // sent with it.
        switch (period) {
            case 1:
                type = "daily";
                break;

            case 2:
                type = "monthly";
                break;

            case 3:
                type = "yearly";
                break;
            default:
                type = "";
        }

        try {
            // The start sent is one day earlier than the start given, while the end is sent as
            // given. Both ends are formatted as year-month-day strings.
            response = Network.getDataAPI().getTelemetryDetail(
                    dev,
                    token,
                    start.minusDays(1).toString("YYYY-MM-dd"),
                    end.toString("YYYY-MM-dd"),
                    type).execute();
        } catch (SocketTimeoutException e) {
            return new Echo(false, -1, "Таймаут соединения истек");
        } catch (final Exception e) {
            e.printStackTrace();
            return new Echo(false, -1, "Не удалось загрузить показания устройств");
        }

        if (response.isSuccessful()) {
            if (response.code() == 200) {
                Utils.printInfo(":: _loadTelemetryDetail :: Загружены данные за период: " + start + " по: " + end + " type: " + period);
                // Only a 200 response gets a parsed detail model. Other 2xx codes return success
                // with none set.
                Echo echo = new Echo(true);
                echo.setDetailModel(getTelemetryFromJsonElement(response));
                return echo;
            }

            return new Echo(true);
        }

        if (response.code() == 401) {
            if (needNewTokenListener != null) {
                final String rtoken = needNewTokenListener.needNewToken(false);
                if (rtoken != null && !rtoken.equals(token)) {
                    return _loadTelemetryDetail(rtoken, dev, start, end, period);
                }
            }
        }

        String error;
        try {
            error = response.errorBody().string();
        } catch (IOException e) {
            e.printStackTrace();
            error = "Ошибка загрузки показателей телеметрии. Попробуйте выбрать другой период";
        }

        Utils.printError(":: _loadTelemetryCurrentData :: Код " + response.code() + " - " + error);
        return new Echo(false, response.code(), "Ошибка загрузки показателей телеметрии. Попробуйте выбрать другой период");
    }

    //парсинг ответа телеметрии
    private TelemetryDetailModel getTelemetryFromJsonElement(Response<JsonElement> response) {

        // The chosen entry must contain zabbix_field and values objects. The fields id,
        // unit_string, type, date_created and model are read without a JSON null check. Only name,
        // key and graphic_field handle JSON null: name becomes "", key becomes null and
        // graphic_field becomes 0.
        TelemetryDetailModel telemetryDetail = new TelemetryDetailModel();

        // A JSON null, non-array or empty array body yields an empty detail model rather than an
        // exception.
        if (response == null || response.body().isJsonNull() || !response.body().isJsonArray() || response.body().getAsJsonArray().isEmpty()) {
            return telemetryDetail;
        }

        JsonArray telemetryArray = response.body().getAsJsonArray();
        // The cast assumes the chosen array element is a JSON object.
        JsonObject jsonObject = (JsonObject) selectRequiredDeviceFromArray(telemetryArray);

        //парсинг zabbix_field с подробностями о приборе учета
        JsonObject zabbixFieldObject = jsonObject.get("zabbix_field").getAsJsonObject();
        ZabbixField zabbixField = new ZabbixField();
        zabbixField.setId(zabbixFieldObject.get("id").getAsInt());
        zabbixField.setUnitString(zabbixFieldObject.get("unit_string").getAsString());
        zabbixField.setName(zabbixFieldObject.get("name").isJsonNull() ? "" : zabbixFieldObject.get("name").getAsString());
        zabbixField.setKey(zabbixFieldObject.get("key").isJsonNull() ? null : zabbixFieldObject.get("key").getAsString());
        zabbixField.setType(zabbixFieldObject.get("type").getAsInt());
        zabbixField.setDateCreated(zabbixFieldObject.get("date_created").getAsString());
        zabbixField.setModel(zabbixFieldObject.get("model").getAsInt());
        zabbixField.setGraphicField(zabbixFieldObject.get("graphic_field").isJsonNull()
                ? 0
                : zabbixFieldObject.get("graphic_field").getAsInt());

        telemetryDetail.setZabbixField(zabbixField);

        //парсинг values, основных значений счетчика
        final JsonElement jsonValueObject = jsonObject.get("values");
        final Set<Map.Entry<String, JsonElement>> valuesSet = jsonValueObject.getAsJsonObject().entrySet();

        // LinkedHashMap keeps the values in the order the server sent them, which matters to
        // anything that reads them in sequence.
        LinkedHashMap<String, Double> values = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> entry : valuesSet) {

            //если значение null
            if (entry.getValue() == null || entry.getValue().isJsonNull()) {
                values.put(entry.getKey(), 0d);
                continue;
            }

            values.put(entry.getKey(), entry.getValue().getAsDouble());
        }
        telemetryDetail.setValues(values);

        return telemetryDetail;
    }

    //выбираем из массива показаний искомое устройство
    private JsonElement selectRequiredDeviceFromArray(JsonArray priborsJsonArray) {

        //сразу возвращаем прибор при длине массива = 1
        if (priborsJsonArray.size() == 1) {
            // With one element, is_default is never read, so that element may lack it.
            return priborsJsonArray.get(0);
        }

        //находим прибор учёта, отмеченный как основной (is_default)
        for (JsonElement item : priborsJsonArray) {
            // Elements are checked in order and the first with is_default true wins. Every element
            // checked before a match must carry zabbix_field.is_default. If none is true, the last
            // element is returned; for example, with three entries all false, the third one is
            // returned.
            final boolean is_default = ((JsonObject) item).get("zabbix_field").getAsJsonObject().get("is_default").getAsBoolean();
            if (is_default) {
                return item;
            }
        }

        //или последний если такой прибор не найден
        return priborsJsonArray.get(priborsJsonArray.size() - 1);
    }
}
