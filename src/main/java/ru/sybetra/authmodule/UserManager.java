/*
 * Keeps the accounts and providers as JSON lists in one preferences file: the constructor loads
 * them, and save rewrites both after each change. Sign-in methods send the request on the single
 * worker thread, parse it with storeAnswer, then post store to the main thread, which makes the
 * account active, saves it and tells the NewTokenListener. Other server methods go through
 * request, which parses a typed body, or async, which only reports success; both deliver the
 * callback through the main Handler. Every request passes through call, which adds the JWT header
 * when a token is given and turns any failure into an Answer.
 */
package ru.sybetra.authmodule;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import ru.sybetra.authmodule.Models.ContractObject;
import ru.sybetra.authmodule.Models.ProviderModel;
import ru.sybetra.authmodule.Models.UserModel;
import ru.sybetra.authmodule.Models.active_devices.AuthorizedDevice;
import ru.sybetra.authmodule.Models.balance.ContractBilling;
import ru.sybetra.authmodule.Models.balance.ContractSimple;
import ru.sybetra.authmodule.Models.auth.AuthContracts;
import ru.sybetra.authmodule.Models.auth.Country;
import ru.sybetra.authmodule.Models.auth.PhoneRequest;
import ru.sybetra.authmodule.Models.auth.SMSrequest;
import ru.sybetra.smarthomemodule.Helpers.Utils;

/**
 * Keeps the signed-in accounts and their providers on the device (kept across restarts), knows
 * which one is active, and talks to the account server. Network calls run on a worker thread;
 * their callbacks come back on the main thread. The *NoTh methods block the calling thread.
 */
public class UserManager {
    /**
     * Set by create and read by get; get returns null until create has run, and each create
     * replaces the previous instance.
     */
    private static UserManager instance;
    /**
     * Static so that the static printError can forward to it; only one catcher is kept, and a
     * later addLogCatcher replaces it.
     */
    private static LogCatcher catcher;
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    private final String url;
    private final Context context;
    private final SharedPreferences sp;
    private final Gson gson = new Gson();
    /**
     * Shared by all requests; after 20 seconds with no connection or no data, the call ends in the
     * catch of call with code 500.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(20, TimeUnit.SECONDS).readTimeout(20, TimeUnit.SECONDS).build();
    /**
     * A single thread, so server calls run one at a time in the order they were queued; a slow
     * request holds back the ones behind it.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * Loaded once in the constructor; every change goes through save so that the stored JSON
     * matches the lists.
     */
    private List<UserModel> users;
    private List<ProviderModel> providers;
    /**
     * Also kept under the active_user key; null when no account is active.
     */
    private String activeLogin;
    private NeedLogout needLogout;
    private NewTokenListener newTokenListener;

    /**
     * Gets the active account, or null, at start-up, after each setActive, and when insertUser
     * changes the active account; postValue lets it be set from any thread.
     */
    public final MutableLiveData<UserModel> activeUserLD = new MutableLiveData<>();

    /**
     * Receives every message printError logs, with the exception when there is one.
     */
    public interface LogCatcher {
        void onLog(String log);

        void onLog(String log, Exception e);
    }

    /** Called when the server no longer accepts the active account's token. */
    public interface NeedLogout {
        void OnBadSignature(String message);
    }

    /** Called when an account gets a new access token (sign-in or activation). */
    public interface NewTokenListener {
        void onNewToken(String login, String token);
    }

    /**
     * Reads both lists and the active login from preferences so that the last state survives a
     * restart; only the application context is kept.
     */
    private UserManager(Context context, String url) {
        this.url = url;
        this.context = context.getApplicationContext();
        sp = context.getSharedPreferences("smarthome_auth_module", Context.MODE_PRIVATE);
        users = read("users", new TypeToken<List<UserModel>>() {});
        providers = read("providers", new TypeToken<List<ProviderModel>>() {});
        activeLogin = sp.getString("active_user", null);
        // Publishes the restored active account, or null when none was stored or its login is no
        // longer in the list.
        activeUserLD.postValue(getActiveUser());
    }

    /**
     * Builds a new manager and makes it the one get returns; get depends on it having run first.
     */
    public static UserManager create(Context context, String url) {
        instance = new UserManager(context, url);
        return instance;
    }

    public static UserManager get() {
        return instance;
    }

    public static void addLogCatcher(LogCatcher logCatcher) {
        catcher = logCatcher;
    }

    //region stored accounts and providers
    public UserModel getActiveUser() {
        return findUser(activeLogin);
    }

    /**
     * A copy, so callers can change it without touching the stored list.
     */
    public List<UserModel> getStoredUsers() {
        return new ArrayList<>(users);
    }

    /**
     * Linear search by id; returns null when that provider was never stored.
     */
    public ProviderModel getProviderById(int id) {
        for (ProviderModel provider : providers) {
            if (provider.getId() == id) return provider;
        }
        return null;
    }

    /**
     * Null when the login is unknown or when its provider is not stored yet.
     */
    public ProviderModel getProviderByUser(String login) {
        UserModel user = findUser(login);
        return user == null ? null : getProviderById(user.getProviderId());
    }

    public String getAccessToken(String login) {
        UserModel user = findUser(login);
        return user == null ? null : user.getTokenAccess();
    }

    /** Saves changes of a stored account (e.g. its public cameras city). */
    public void insertUser(UserModel user) {
        // Removing first replaces any entry with the same login, since UserModel equality is by
        // login; the updated object goes to the end of the list.
        users.remove(user);
        users.add(user);
        save();
        // Only a change to the active account is published to activeUserLD.
        if (user.getLogin().equalsIgnoreCase(String.valueOf(activeLogin))) activeUserLD.postValue(user);
    }

    public void removeStoredUser(String login, Callback.CallbackU callback) {
        users.remove(findUser(login));
        // Removing the active account leaves no account active; no other stored account is picked
        // in its place.
        if (login != null && login.equals(activeLogin)) {
            setActive(null);
        }
        save();
        // The callback fires at once on the calling thread, without onLoading, because nothing
        // here can fail.
        callback.OnSuccess();
    }

    /** The addresses of the active account's contracts, as last loaded from the server. */
    public List<ContractObject> getContractObjectsByCurrentUser() {
        // Reads the JSON that updateContractObjects saved for the active login; returns an empty
        // list when none was saved yet.
        return read("contracts_" + activeLogin, new TypeToken<List<ContractObject>>() {});
    }

    public void setCurrentBillingContract(int contractId) {
        // One value for the whole device, not one per account.
        sp.edit().putInt("billing_contract", contractId).apply();
    }

    /** The billing contract last chosen, or -1. */
    public int getCurrentBillingContract() {
        return sp.getInt("billing_contract", -1);
    }

    public NeedLogout getNeedLogout() {
        return needLogout;
    }

    public void setNeedLogout(NeedLogout needLogout) {
        this.needLogout = needLogout;
    }

    public void setNewTokenListener(NewTokenListener newTokenListener) {
        this.newTokenListener = newTokenListener;
    }

    private UserModel findUser(String login) {
        // Case-insensitive match on the login; the first match wins.
        for (UserModel user : users) {
            if (user.getLogin().equalsIgnoreCase(String.valueOf(login))) return user;
        }
        return null;
    }

    /** Stores the account and its provider and makes it the active one. */
    private void store(UserModel user, ProviderModel provider) {
        // Replaces an account with the same login, as in insertUser.
        users.remove(user);
        users.add(user);
        // activateUser passes null here, which keeps the provider already stored.
        if (provider != null) {
            // Drops any stored provider with the same id before adding the new one, so each id is
            // kept once.
            providers.remove(getProviderById(provider.getId()));
            providers.add(provider);
        }
        setActive(user.getLogin());
        save();
        // The listener hears the token only after the account is saved and active.
        if (newTokenListener != null) {
            newTokenListener.onNewToken(user.getLogin(), user.getTokenAccess());
        }
    }

    private void setActive(String login) {
        // A null login clears the active account; putString with null removes the key from
        // preferences.
        activeLogin = login;
        sp.edit().putString("active_user", login).apply();
        activeUserLD.postValue(getActiveUser());
    }

    private void save() {
        // Writes both lists every time; apply writes to disk in the background.
        sp.edit().putString("users", gson.toJson(users)).putString("providers", gson.toJson(providers)).apply();
    }

    private <T> List<T> read(String key, TypeToken<List<T>> type) {
        // A missing key parses as an empty list, and a null result also becomes a new empty list,
        // so callers can always add to it.
        List<T> list = gson.fromJson(sp.getString(key, "[]"), type.getType());
        return list == null ? new ArrayList<>() : list;
    }
    //endregion

    //region server
    /** Asks the server whether the account's token is still valid. Blocks the calling thread. */
    public boolean checkUserNoTh(String login) {
        UserModel user = findUser(login);
        // An unknown login counts as invalid without asking the server.
        if (user == null) return false;
        Answer answer = call("GET", "/api/v1/auth/check/", user.getTokenAccess(), null);
        // Only 400 and 401 count as a refused token; other failures, such as 500 when the server
        // was not reached, return false without asking for logout.
        if (answer.code == 400 || answer.code == 401) {
            printError("checkUserNoTh: " + answer.message);
            if (needLogout != null) needLogout.OnBadSignature(answer.message);
        }
        return answer.isSuccessful();
    }

    /** Fetches and stores the provider of the account. Blocks the calling thread. */
    public ProviderModel getProviderInfo(String login) {
        UserModel user = findUser(login);
        // Returns null for an unknown login or a failed request, and stores nothing then.
        if (user == null) return null;
        Answer answer = call("GET", "/api/v1/provider/", user.getTokenAccess(), null);
        if (!answer.isSuccessful()) return null;
        ProviderModel provider = gson.fromJson(answer.body, ProviderModel.class);
        // Replaces a stored provider with the same id, the same way store does.
        providers.remove(getProviderById(provider.getId()));
        providers.add(provider);
        save();
        return provider;
    }

    /** Loads the app settings the server hands out and keeps them. */
    public void getRemoteSettings(Callback.CallbackU callback) {
        async(callback, () -> {
            // Sent without a token; on success the raw JSON body is kept under remote_settings.
            Answer answer = call("GET", "/api/v1/settings/", null, null);
            if (answer.isSuccessful()) sp.edit().putString("remote_settings", answer.body).apply();
            return answer;
        });
    }

    /** Signs in with login and password; the account is stored and becomes the active one. */
    public void authByLogin(String login, String password, Callback.UserAuthResult callback) {
        JsonObject body = new JsonObject();
        body.addProperty("login", login);
        body.addProperty("password", password);
        signIn("/api/v1/auth/login/", body, callback);
    }

    /** The device goes with every sign-in, so that the server lists it among the sessions. */
    private void signIn(String path, JsonObject body, Callback.UserAuthResult callback) {
        // Adds the device fields to the JsonObject passed in, so the caller's object is changed
        // too.
        body.addProperty("device_id", Utils.getDeviceUUID(context));
        body.addProperty("device_name", Utils.getDeviceName());
        worker.execute(() -> {
            Answer answer = call("POST", path, null, body.toString());
            // storeAnswer posts store to the main thread before the callback is posted below, and
            // the main looper runs them in that order, so the account is already stored and active
            // when OnSuccess runs.
            UserModel user = answer.isSuccessful() ? storeAnswer(answer) : null;
            main.post(() -> {
                if (user != null) callback.OnSuccess(user);
                else callback.OnFail(answer.code, answer.message);
            });
        });
    }

    private <T> void request(String method, String path, JsonObject body, TypeToken<T> type, Callback.DataResult<T> callback) {
        request(method, path, null, body, type, callback);
    }

    private <T> void request(String method, String path, String token, JsonObject body, TypeToken<T> type, Callback.DataResult<T> callback) {
        worker.execute(() -> {
            Answer answer = call(method, path, token, body == null ? null : body.toString());
            // Parsed only on success; a 2xx answer with an empty body gives null data to
            // OnSuccess.
            T data = answer.isSuccessful() ? gson.fromJson(answer.body, type.getType()) : null;
            main.post(() -> {
                if (answer.isSuccessful()) callback.OnSuccess(data);
                else callback.OnFail(answer.code, answer.message);
            });
        });
    }

    /**
     * Makes a stored account the active one once the server accepts its token again. A refused
     * token fails with the server's code and text (e.g. 400 "Signature has expired").
     */
    public void activateUser(String login, Callback.CallbackU callback) {
        UserModel user = findUser(login);
        // The token is checked on the worker. store is posted before async posts OnSuccess, so the
        // account is active when the callback runs; the null provider keeps the stored one.
        async(callback, () -> {
            Answer answer = call("GET", "/api/v1/auth/check/", user.getTokenAccess(), null);
            if (answer.isSuccessful()) main.post(() -> store(user, null));
            return answer;
        });
    }

    /** The countries a phone number can be from. */
    public void getCountries(Callback.DataResult<List<Country>> callback) {
        // Sent without a token, like the other sign-in steps that come before an account exists.
        request("GET", "/api/v1/countries/", null, new TypeToken<List<Country>>() {}, callback);
    }

    /** Starts a phone sign-in; the server answers how: by a call to a number or by an SMS code. */
    public void authPhoneRequest(String phone, int countryId, Callback.DataResult<PhoneRequest> callback) {
        JsonObject body = new JsonObject();
        body.addProperty("phone", phone);
        body.addProperty("country", countryId);
        // Parsed as PhoneRequest, so the call fields and the inherited SMS data are read from the
        // same answer.
        request("POST", "/api/v1/auth/phone/", body, TypeToken.get(PhoneRequest.class), callback);
    }

    /** Whether the call of phone request [reqId] has come ("done") or not yet ("waiting"). */
    public void authPhoneStatus(String reqId, Callback.DataResult<JsonObject> callback) {
        request("GET", "/api/v1/auth/phone/" + reqId + "/", null, TypeToken.get(JsonObject.class), callback);
    }

    /** The contracts the confirmed phone request can sign in to. */
    public void authPhoneContracts(String reqId, Callback.DataResult<AuthContracts> callback) {
        // OkHttp refuses a POST without a body, so an empty JSON object is sent.
        request("POST", "/api/v1/auth/phone/" + reqId + "/contracts/", new JsonObject(), TypeToken.get(AuthContracts.class), callback);
    }

    /** Signs in to [contractId] with the confirmed phone request. */
    public void authPhoneApply(String reqId, int contractId, Callback.UserAuthResult callback) {
        JsonObject body = new JsonObject();
        body.addProperty("contract", contractId);
        signIn("/api/v1/auth/phone/" + reqId + "/apply/", body, callback);
    }

    /** Sends a sign-in code by SMS. */
    public void authSmsRequest(String phone, int countryId, Callback.DataResult<SMSrequest> callback) {
        JsonObject body = new JsonObject();
        body.addProperty("phone", phone);
        body.addProperty("country", countryId);
        request("POST", "/api/v1/auth/sms/", body, TypeToken.get(SMSrequest.class), callback);
    }

    /** The contracts the phone can sign in to with the SMS code. */
    public void authSmsContracts(String phone, String code, Callback.DataResult<AuthContracts> callback) {
        JsonObject body = new JsonObject();
        body.addProperty("phone", phone);
        body.addProperty("code", code);
        request("POST", "/api/v1/auth/sms/contracts/", body, TypeToken.get(AuthContracts.class), callback);
    }

    /** Signs in to [contractId] (null: the phone's only contract) with the SMS code. */
    public void authSmsApply(String phone, String code, Integer contractId, Callback.UserAuthResult callback) {
        JsonObject body = new JsonObject();
        body.addProperty("phone", phone);
        body.addProperty("code", code);
        // A null contractId is written as a JSON null, so the contract field is still sent.
        body.addProperty("contract", contractId);
        signIn("/api/v1/auth/sms/apply/", body, callback);
    }

    /** Tells the server the account signs out (deleting it there when asked), then forgets it. */
    public void logout(String login, boolean isDelete, Callback.CallbackU callback) {
        UserModel user = findUser(login);
        JsonObject body = new JsonObject();
        body.addProperty("delete", isDelete);
        async(callback, () -> {
            // Without a stored account the request goes without a token.
            Answer answer = call("POST", "/api/v1/auth/logout/", user == null ? null : user.getTokenAccess(), body.toString());
            // The account is removed on the main thread whatever the server answered, even when it
            // was not reached; the callback still gets the server's result, after the removal.
            main.post(() -> removeStoredUser(login, new Callback.CallbackU() {}));
            return answer;
        });
    }

    /** Loads the addresses of the account's contracts and keeps them. */
    public void updateContractObjects(String login) {
        updateContractObjects(login, null);
    }

    /** The same; callback, when given, hears once they are kept. */
    public void updateContractObjects(String login, Callback.CallbackU callback) {
        UserModel user = findUser(login);
        // An unknown login returns at once, and the callback is never called, not even onLoading.
        if (user == null) return;
        async(callback, () -> {
            Answer answer = call("GET", "/api/v1/contracts/", user.getTokenAccess(), null);
            // Saved under contracts_ plus the login, where getContractObjectsByCurrentUser reads
            // it back for the active account.
            if (answer.isSuccessful()) sp.edit().putString("contracts_" + user.getLogin(), answer.body).apply();
            return answer;
        });
    }

    /** Tells the server where to send the active account's push messages. */
    public void registerPushToken(String pushToken) {
        UserModel user = getActiveUser();
        // Does nothing without an active account.
        if (user == null) return;
        JsonObject body = new JsonObject();
        body.addProperty("token", pushToken);
        body.addProperty("platform", "android");
        // No callback, so a failure is only logged by call.
        async(null, () -> call("POST", "/api/v1/push/register/", user.getTokenAccess(), body.toString()));
    }

    /** Changes the active account's password; a wrong old one fails with the server's text. */
    public void changePassword(String oldPassword, String newPassword, Callback.CallbackU callback) {
        JsonObject body = new JsonObject();
        body.addProperty("old_password", oldPassword);
        body.addProperty("new_password", newPassword);
        // The token is read on the calling thread before the job is queued, so switching accounts
        // afterwards does not change it; with no active account it is null and no Authorization
        // header is sent.
        String token = getAccessToken(activeLogin);
        async(callback, () -> call("POST", "/api/v1/auth/password/", token, body.toString()));
    }

    /** The devices signed in to the active account, this one among them. */
    public void getAuthorizedDevices(Callback.DataResult<List<AuthorizedDevice>> callback) {
        request("GET", "/api/v1/auth/devices/", getAccessToken(activeLogin), null, new TypeToken<List<AuthorizedDevice>>() {}, callback);
    }

    /** Ends the sessions of the devices [ids]. */
    public void terminateSessions(List<String> ids, Callback.CallbackU callback) {
        JsonObject body = new JsonObject();
        // The ids list becomes a JSON array in the body.
        body.add("ids", gson.toJsonTree(ids));
        String token = getAccessToken(activeLogin);
        async(callback, () -> call("POST", "/api/v1/auth/devices/terminate/", token, body.toString()));
    }

    /** The active account's billing contracts. */
    public void getContractBillings(Callback.DataResult<List<ContractBilling>> callback) {
        request("GET", "/api/v1/billing/contracts/", getAccessToken(activeLogin), null, new TypeToken<List<ContractBilling>>() {}, callback);
    }

    /** The billing contract [id] with its services and balance. */
    public void getContractBalance(int id, Callback.DataResult<ContractSimple> callback) {
        request("GET", "/api/v1/billing/contracts/" + id + "/", getAccessToken(activeLogin), null, TypeToken.get(ContractSimple.class), callback);
    }

    /** A link to the billing service's page that pays [amount] onto the contract; answers {url}. */
    public void getPaymentUrl(int contractId, String billingId, float amount, String email, Callback.DataResult<JsonObject> callback) {
        JsonObject body = new JsonObject();
        body.addProperty("contract", contractId);
        body.addProperty("billing_id", billingId);
        body.addProperty("amount", amount);
        body.addProperty("email", email);
        request("POST", "/api/v1/billing/payment/", getAccessToken(activeLogin), body, TypeToken.get(JsonObject.class), callback);
    }

    /** Drops the requests still waiting for an answer. */
    public void clearQuery() {
        // Also cancels calls already running on the worker; a cancelled call ends in the catch of
        // call, so its callback gets OnFail with code 500.
        client.dispatcher().cancelAll();
    }

    private UserModel storeAnswer(Answer answer) {
        // The user and the provider come from one parse of the body; the provider is read only
        // when the answer has that key.
        JsonObject json = JsonParser.parseString(answer.body).getAsJsonObject();
        UserModel user = gson.fromJson(json, UserModel.class);
        ProviderModel provider = json.has("provider") ? gson.fromJson(json.get("provider"), ProviderModel.class) : null;
        // store is posted rather than called, so the list changes and the activeUserLD update
        // happen on the main thread; the user is returned at once for the callback.
        main.post(() -> store(user, provider));
        return user;
    }

    private interface Job {
        Answer run();
    }

    private void async(Callback.CallbackU callback, Job job) {
        // onLoading runs on the calling thread before the job is queued; the job's Answer then
        // picks OnSuccess or OnFail on the main thread, and with a null callback the job runs and
        // its result is dropped.
        if (callback != null) callback.onLoading();
        worker.execute(() -> {
            Answer answer = job.run();
            if (callback == null) return;
            main.post(() -> {
                if (answer.isSuccessful()) callback.OnSuccess();
                else callback.OnFail(answer.code, answer.message);
            });
        });
    }

    /**
     * code is the HTTP status, or 500 when no answer came; body is null only in that case.
     */
    private static class Answer {
        final int code;
        final String body;
        final String message;

        Answer(int code, String body, String message) {
            this.code = code;
            this.body = body;
            this.message = message;
        }

        boolean isSuccessful() {
            // Any 2xx counts: a 204 is a success and a 304 is not.
            return code >= 200 && code < 300;
        }
    }

    /**
     * One request to the account server. A failed request answers with the server's "detail"
     * text, or code 500 and the exception's text when the server was not reached.
     */
    private Answer call(String method, String path, String token, String json) {
        // A null json sends no body, as GET needs.
        Request.Builder request = new Request.Builder().url(url + path)
                .method(method, json == null ? null : RequestBody.create(json, JSON));
        // The header value is "JWT " followed by the token; with no token the header is left out.
        if (token != null) request.header("Authorization", "JWT " + token);
        try (Response response = client.newCall(request.build()).execute()) {
            // Read into a string now, because the response is closed when the try block ends.
            String body = response.body() == null ? "" : response.body().string();
            String message = response.message();
            if (!response.isSuccessful()) {
                try {
                    // A failure body such as {"detail": "Signature has expired"} replaces the
                    // status text; any other body keeps the value of response.message().
                    message = JsonParser.parseString(body).getAsJsonObject().get("detail").getAsString();
                } catch (Exception ignored) {
                }
                printError(method + " " + path + ": " + response.code() + " " + message);
            }
            // A non-2xx answer is returned with its real code, not thrown.
            return new Answer(response.code(), body, message);
        } catch (Exception e) {
            printError(method + " " + path, e);
            // Network errors, timeouts and cancelled calls all become 500 with the exception's
            // text, or "null" when it has none.
            return new Answer(500, null, String.valueOf(e.getMessage()));
        }
    }
    //endregion

    static void printError(String txt) {
        // Logs to Logcat and sends the same text to the catcher when one is set; package-private
        // and static, so other classes of this package can log the same way.
        Log.e("----- Auth Error", txt);
        if (catcher != null) catcher.onLog("----- Auth Error: " + txt);
    }

    static void printError(String txt, Exception e) {
        Log.e("----- Auth Error", txt, e);
        if (catcher != null) catcher.onLog("----- Auth Error: " + txt, e);
    }
}
