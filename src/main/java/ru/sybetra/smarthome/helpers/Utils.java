/*
 * Static helpers shared across the app: restarting the process, logging, requesting permissions
 * and special settings, downloading and opening videos, saving images, converting drawables to
 * bitmaps, formatting dates with Joda-Time, parsing JSON with Gson, reading JWT claims, checking
 * connectivity, loading the language list from assets, and thin wrappers around platform
 * constructors and setters. The only shared state is the static catcher, which every logging
 * helper forwards to when it is set. In downloadFile the completion receiver is registered before
 * the request is enqueued, and it opens the file only after DownloadManager reports completion.
 * Most helpers catch their own failures and return a fallback such as "", 0, null or an empty
 * collection instead of throwing.
 */
package ru.sybetra.smarthome.helpers;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.app.Person;
import android.app.PictureInPictureParams;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.Settings;
import android.telephony.TelephonyCallback;
import android.util.Base64;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.DrawableRes;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.permissionx.guolindev.PermissionX;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.ISODateTimeFormat;
import org.linphone.telecom.NativeCallWrapper;

import ru.sybetra.smarthome.BaseApp;
import ru.sybetra.smarthome.R;
import ru.sybetra.smarthome.main.MainActivity;
import ru.sybetra.smarthome.profile.profile.model.LanguageModel;

public class Utils {
    /**
     * While non-null, every printError and printInfo call also passes its prefixed text (and
     * exception, if any) to this catcher; while null, output goes only to Logcat.
     */
    public static BaseApp.LogCatcher catcher;
    public static final String GPLAY_SERVICE = "gplay";
    public static final String HUAWEI_SERVICE = "huawei";

    /**
     * Starts MainActivity in a fresh task (CLEAR_TASK with NEW_TASK, so a non-activity context
     * also works), then ends the process with status 0; nothing after the exit call runs, so
     * callers must not expect this method to return.
     */
    public static void restartApp(Context context) {
        Intent mStartActivity = new Intent(context, MainActivity.class);
        mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(mStartActivity);
        Runtime.getRuntime().exit(0);
    }

    public static boolean isTablet() {
        // Masks out the size bits of screenLayout; since SMALL < NORMAL < LARGE < XLARGE in value,
        // ">= LARGE" counts both large and xlarge screens as tablets.
        return (BaseApp.getInstance().getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static void printError(String txt, Exception e) {
        // Logs at error level with the throwable's stack trace, and mirrors the message and
        // exception to the catcher.
        Log.e("----- MainApp Error", txt, e);
        if (catcher != null)
            catcher.onLog("----- MainApp Error: " + txt, e);
    }

    public static void printError(String txt) {
        Log.e("----- MainApp Error", txt);
        if (catcher != null)
            catcher.onLog("----- MainApp Error: " + txt);
    }

    public static void printInfo(String txt) {
        // Info messages are also written with Log.e, so they show at error level in Logcat under
        // their own tag.
        Log.e("-- MainApp INFO", txt);
        if (catcher != null)
            catcher.onLog("-- MainApp INFO: " + txt);
    }

    public static void wakeDevice(Context context) {
        PowerManager mPowerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);

        PowerManager.WakeLock mWakeLock = null;
        try {
            // FULL_WAKE_LOCK with ACQUIRE_CAUSES_WAKEUP turns the screen on, and ON_AFTER_RELEASE
            // keeps it lit briefly after the lock ends.
            mWakeLock = mPowerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK |
                            PowerManager.ACQUIRE_CAUSES_WAKEUP |
                            PowerManager.ON_AFTER_RELEASE,
                    "WakeLock_app");

            // The lock is kept only in a local and never released by hand; the 10000 ms timeout
            // releases it after ten seconds.
            mWakeLock.acquire(10000);
        } catch (Exception e) {
            // Any failure, such as a missing wake-lock permission, is logged and swallowed, so the
            // caller never sees an exception.
            printError("cant wake up device", e);
        }
    }

    public static void checkAllPermissions(Fragment fragment) {
        // Builds the runtime-permission list by API level, requests it through PermissionX, then
        // opens up to three special-access settings screens; these screens are started at once,
        // without waiting for the permission dialog's result.
        List<String> permissions = new ArrayList<>();
        permissions.add(Manifest.permission.RECORD_AUDIO);
        permissions.add(Manifest.permission.SYSTEM_ALERT_WINDOW);

        // FOREGROUND_SERVICE is only added from API 28 (P) onward.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
            permissions.add(Manifest.permission.FOREGROUND_SERVICE);

        // API 30+ asks for READ_PHONE_NUMBERS; older versions ask instead for READ_PHONE_STATE and
        // WRITE_EXTERNAL_STORAGE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
            permissions.add(Manifest.permission.READ_PHONE_NUMBERS);
        else {
            permissions.add(Manifest.permission.READ_PHONE_STATE);
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            permissions.add(Manifest.permission.BLUETOOTH_CONNECT);
            permissions.add(Manifest.permission.REQUEST_COMPANION_START_FOREGROUND_SERVICES_FROM_BACKGROUND);
        }

        // From API 33, notification posting and READ_MEDIA_IMAGES are requested; below that,
        // READ_EXTERNAL_STORAGE covers image access.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissions.add(Manifest.permission.POST_NOTIFICATIONS);
            permissions.add(Manifest.permission.READ_MEDIA_IMAGES);
        } else {
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        PermissionX.init(fragment)
                .permissions(permissions)
                .request((allGranted, grantedList, deniedList) -> {
                    if (allGranted) {
                        UtilsUI.coolToast(fragment.requireContext().getString(R.string.all_perms_granted));
                    } else {
                        UtilsUI.coolToast(fragment.requireContext().getString(R.string.some_perms_denied));
                        for (String s : deniedList) {
                            Utils.printError(":: checkAllPermissions :: отсутствует разрешение - " + s);
                        }
                    }
                });


        // Overlay access cannot be granted through the runtime dialog, so when it is still missing
        // the app's own overlay settings page is opened.
        if (!Settings.canDrawOverlays(fragment.requireContext())) {
            Intent myIntent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + fragment.requireContext().getPackageName()));
            fragment.requireContext().startActivity(myIntent);
        }
        PowerManager pm = (PowerManager) fragment.requireContext().getSystemService(Context.POWER_SERVICE);
        // When the app is not yet exempt from battery optimisation, the system exemption dialog
        // for this package is shown.
        if (!pm.isIgnoringBatteryOptimizations(fragment.requireContext().getPackageName())) {
            @SuppressLint("BatteryLife") Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS,
                    Uri.parse("package:" + fragment.requireContext().getPackageName()));
            fragment.requireContext().startActivity(intent);
        }
        NotificationManager notMng = (NotificationManager) fragment.requireContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // Full-screen-intent access is a separate setting from API 34, so its settings page is
        // opened only when that access is off.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.UPSIDE_DOWN_CAKE) { //Проверка и переход в настройки уведомлений
            if (!notMng.canUseFullScreenIntent()) {
                Intent myIntent = new Intent(Settings.ACTION_MANAGE_APP_USE_FULL_SCREEN_INTENT, Uri.parse("package:" + fragment.requireContext().getPackageName()));
                fragment.requireContext().startActivity(myIntent);
            }
        }
    }

    /**
     * Queues a download into the app's Downloads/Smarthome folder, where the opener looks, under a
     * cleaned-up ".mp4" name.
     */
    public static void downloadFile(String url, Context context, String fileName, final int dataType) {
        // Must match the destination given to DownloadManager below, because the receiver rebuilds
        // the same path to open the finished file.
        final String savePath = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath() + "/Smarthome/";
        // Strips slashes, colons and dashes, then drops the last character; for example "a/b:c-dZ"
        // becomes "abcdZ", then "abcd", giving the title "abcd.mp4".
        fileName = fileName.replace("/", "");
        fileName = fileName.replace(":", "");
        fileName = fileName.replace("-", "");
        fileName = fileName.substring(0, fileName.length() - 1);
        final String fileTitle = fileName + ".mp4";
        Utils.printInfo("Downloading file at URL: " + url);
        File folder = new File(savePath);
        // mkdir creates only the final "Smarthome" level of the path.
        if (!folder.exists())
            folder.mkdir();

        // The intent's download id is not read, so the first ACTION_DOWNLOAD_COMPLETE this
        // receiver hears triggers the open.
        final BroadcastReceiver onComplete = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, Intent intent) {
                // Each receiver hears one completion, so receivers of earlier calls don't pile up.
                context.unregisterReceiver(this);
                // Posting defers the open until after onReceive has returned, and runs it on the
                // main thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {

                    @Override
                    public void run() {
                        String mimeType = "";

                        // dataType 1 opens the folder and 2 opens the video; any other value
                        // leaves the MIME type empty.
                        switch (dataType) {
                            case 1:
                                mimeType = "resource/folder*";
                                break;
                            case 2:
                                mimeType = "video/*";
                                break;
                        }

                        // Recreates the folder in case it was removed while the download ran.
                        File dir = new File(savePath);
                        if (!dir.exists())
                            dir.mkdirs();

                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        File toOpen = new File(savePath + fileTitle);
                        Uri uri;
                        // For dataType 1 the parent folder is shared rather than the file; in both
                        // cases the authority "<package>.provider" must match a FileProvider
                        // declared with a path covering this folder, or getUriForFile throws.
                        if (dataType == 1)
                            uri = FileProvider.getUriForFile(context,
                                    context.getPackageName() + ".provider", toOpen.getParentFile());
                        else
                            uri = FileProvider.getUriForFile(Objects.requireNonNull(context),
                                    context.getPackageName() + ".provider", toOpen);
                        intent.setDataAndType(uri, mimeType);
                        // The grant flags let the viewer app use the content URI, and NEW_TASK is
                        // required because the context may not be an Activity.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                });
            }
        };
        if (!onComplete.isOrderedBroadcast()) {
            // Each call registers a new receiver for ACTION_DOWNLOAD_COMPLETE; it unregisters itself
            // once it hears one.
            registerDownloadReceiver(context, onComplete);
        }
        // Enqueueing comes after registration, so the completion broadcast cannot arrive before a
        // receiver exists.
        DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(context.getString(R.string.arch_dwnld));
        request.setDescription(fileTitle);
        request.setAllowedOverRoaming(true);
        // The system notification is shown while downloading and stays after completion.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // Relative to the same app-specific Downloads directory as savePath, so the file ends up
        // at savePath + fileTitle.
        request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, "/Smarthome/" + fileTitle);
        dm.enqueue(request);
    }

    private static void registerDownloadReceiver(Context context, BroadcastReceiver receiver) {
        // Below API 33 the plain overload is used; from 33 the receiver is marked not exported,
        // which still lets the system's download broadcast through.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver,
                    new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        } else {
            context.registerReceiver(receiver,
                    new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE), Context.RECEIVER_NOT_EXPORTED);
        }
    }

    public static String saveImage(Context context, String fileName, Bitmap image, boolean showMessage) {
        // Writes into the shared public Downloads directory rather than app-specific storage, and
        // returns the file path, or null if writing failed.
        String storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator;
        new File(storageDir).mkdirs();
        String imageFileName = fileName + ".jpg";
        File imageFile = new File(storageDir + File.separator + imageFileName);
        String savedImagePath = null;
        try {
            OutputStream fOut = new FileOutputStream(imageFile);
            // JPEG at quality 90; the stream is flushed and closed before the path is recorded.
            image.compress(Bitmap.CompressFormat.JPEG, 90, fOut);
            fOut.flush();
            fOut.close();
            savedImagePath = imageFile.getPath();
            // Asks the media scanner to index the new file so that gallery apps can list it.
            MediaScannerConnection.scanFile(context, new String[]{storageDir + File.separator + fileName + ".jpg"}, null, null);
            if (showMessage) {
                UtilsUI.CoolToast(context.getString(R.string.sc_image_success_download) + " " + storageDir + File.separator + fileName + ".jpg", Toast.LENGTH_LONG);
            }
        } catch (Exception e) {
            // Any failure is reported by toast; the nested catch stops a failing toast from
            // escaping, so the method always returns normally.
            try {
                e.printStackTrace();
                UtilsUI.CoolToast(context.getString(R.string.sc_image_wrong_download), Toast.LENGTH_LONG);
            } catch (Exception reportException) {
                reportException.printStackTrace();
            }
        }
        return savedImagePath;
    }

    /**
     * Универсальное приведение drawable к bitmap.
     *
     * @param context    контекст.
     * @param drawableId идентификатор drawable.
     * @return bitmap.
     */
    public static Bitmap getBitmapFromDrawable(Context context, @DrawableRes int drawableId) {
        // Bitmap drawables return their own bitmap; vector drawables are drawn into a new
        // ARGB_8888 bitmap at intrinsic size; anything else, including a null drawable, throws
        // IllegalArgumentException.
        Drawable drawable = AppCompatResources.getDrawable(context, drawableId);

        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        } else if (drawable instanceof VectorDrawableCompat || drawable instanceof VectorDrawable) {
            Bitmap bitmap = Bitmap.createBitmap(
                    drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight(),
                    Bitmap.Config.ARGB_8888
            );

            Canvas canvas = new Canvas(bitmap);
            // Insets the vector by 20 px on every side; for a 100×100 intrinsic size the image
            // fills 20..80 on each axis, a 60×60 area with a transparent border.
            drawable.setBounds(20, 20, canvas.getWidth() - 20, canvas.getHeight() - 20);
            drawable.draw(canvas);

            return bitmap;
        } else {
            throw new IllegalArgumentException("unsupported drawable type");
        }
    }

    public static String ISOtoDateTime(String date, boolean withTime) {
        String res = "";
        try {
            // ISO8601
            DateTime dateTime = ISODateTimeFormat.dateTimeParser().parseDateTime(date);
            if (withTime)
                res = dateTime.toString("dd MMM YYYY HH:mm");
            else
                res = dateTime.toString("dd MMM YYYY");
        } catch (Exception ignored) {
        }
        return res;
    }

    public static String ISOtoDateTimeShort(String date, boolean withTime) {
        String res = "";
        try {
            // Expects a space between date and time, exactly six fraction digits and a numeric
            // offset such as +0300; anything else yields "". Output has a two-digit year with time
            // and a four-digit year without it.
            DateTime dateTime = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss.SSSSSSZ").parseDateTime(date);
            if (withTime)
                res = dateTime.toString("dd.MM.yy HH:mm");
            else
                res = dateTime.toString("dd.MM.yyyy");
        } catch (Exception ignored) {
        }
        return res;
    }

    public static String millsToDateString(long mills, boolean withTime, String timeZone) {
        String res = "";
        DateTimeZone dateTimeZone = null;
        try {
            // An unknown zone id throws and is ignored, leaving null, so the default zone is used;
            // Joda also maps a null id to the default zone.
            dateTimeZone = DateTimeZone.forID(timeZone);
        } catch (Exception ignored) {
        }
        DateTime dateTime = new DateTime(mills);
        if (dateTimeZone != null)
            dateTime = dateTime.withZone(dateTimeZone);
        if (withTime)
            res = dateTime.toString("dd.MM.yy HH:mm");
        else
            res = dateTime.toString("dd.MM.yyyy");
        return res;
    }

    public static String millsToDateStringWithPattern(long mills, String pattern) {
        String res = "";
        try {
            // Uses the default zone; an invalid pattern is caught and gives "".
            DateTime dateTime = new DateTime(mills);
            res = dateTime.toString(pattern);
        } catch (Exception ignored) {
        }
        return res;
    }

    public static List<String> jsonToStringList(String json) {
        List<String> res;
        try {
            Type type = new TypeToken<List<String>>() {
            }.getType();
            // Malformed JSON yields an empty list, but empty or "null" input makes Gson return
            // null, so callers should still check for null.
            res = new Gson().fromJson(json, type);
        } catch (Exception ignored) {
            res = new ArrayList<>();
        }
        return res;
    }

    public static <T> T jsonToObject(String json, Class<T> tClass) {
        T res = null;
        try {
            // Any parse error leaves null; tClass.cast lets null pass, so the result is either a
            // parsed object or null.
            res = (new Gson()).fromJson(json, tClass);
        } catch (Exception ignored) {
        }

        return tClass.cast(res);
    }

    public static boolean hasConnection() {
        final ConnectivityManager cm = (ConnectivityManager) BaseApp.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        // True only when an active network exists and reports itself connected; the system call is
        // made twice.
        return (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected());
    }

    public static List<LanguageModel> getLanguages() {
        List<LanguageModel> res = new ArrayList<>();
        try {
            InputStream is = BaseApp.getInstance().getAssets().open("languages.json");
            // Sizes the buffer from available(), which for an asset gives its full length, and
            // decodes it as UTF-8.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            Charset charset = StandardCharsets.UTF_8;
            CharBuffer result = charset.decode(ByteBuffer.wrap(buffer));
            // The JSON must be an array of language objects; a syntax error is not an IOException,
            // so it escapes this method, while an IO failure returns the languages added so far.
            for (LanguageModel languageModel : new Gson().fromJson(result.toString(), LanguageModel[].class)) {
                res.add(languageModel);
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return res;
    }

    public static long convertDateStringToLong(String dateString, String pattern) {
        long result = 0;
        try {
            // Parses in the default locale and time zone and returns epoch milliseconds; an
            // unparsable string gives 0, but a null argument is not caught.
            SimpleDateFormat dateFormat = new SimpleDateFormat(pattern, Locale.getDefault());
            result = dateFormat.parse(dateString).getTime();
        } catch (ParseException pe) {
            pe.printStackTrace();
        }
        return result;
    }

    public static Map<String, String> parseJWT(String token) {
        Map<String, String> res = new HashMap<>();
        if (token != null) {
            try {
                // Removes a "JWT " or "Bearer " prefix, splits on dots and merges the keys of
                // every part that decodes to a JSON object into one map; a later part overwrites
                // an earlier part's key of the same name.
                token = token
                        .replace("JWT ", "")
                        .replace("Bearer ", "");
                String[] split = token.split("\\.");
                for (String item : split) {
                    // A part that is not valid Base64 throws into the outer catch, which stops the
                    // loop but keeps the entries already added.
                    String decoded = new String(Base64.decode(item, Base64.URL_SAFE));
                    try {
                        JsonParser parser = new JsonParser();
                        // The signature part decodes to bytes that are not a JSON object, so the
                        // inner catch skips it.
                        JsonElement js = parser.parse(decoded);
                        JsonObject jsonObj = js.getAsJsonObject();
                        for (Map.Entry<String, JsonElement> entity : jsonObj.entrySet()) {
                            // Values are the raw JSON text with every quote removed; for a payload
                            // {"sub":"42","exp":100} the map gets sub→42 and exp→100, and nested
                            // objects become unquoted text such as {a:1}.
                            res.put(entity.getKey().toString().replace("\"", ""), entity.getValue().toString().replace("\"", ""));
                        }
                    } catch (Exception ignored) {
                    }
                }
            } catch (Exception ignored) {
            }
        }
        return res;
    }

    public static Notification.Builder newNotificationBuilder(Context context, String channelId) {
        // Needs API 26+; notifications built with it appear only if channelId names a channel
        // already created on the NotificationManager.
        return new Notification.Builder(context, channelId);
    }

    public static NotificationChannel newNotificationChannel(String id, CharSequence name, int importance) {
        return new NotificationChannel(id, name, importance);
    }

    public static NotificationChannelGroup newNotificationChannelGroup(String id, CharSequence name) {
        return new NotificationChannelGroup(id, name);
    }

    public static Person.Builder newPersonBuilder() {
        return new Person.Builder();
    }

    public static PictureInPictureParams.Builder newPictureInPictureParamsBuilder() {
        return new PictureInPictureParams.Builder();
    }

    public static TelephonyCallback asTelephonyCallback(Object obj) {
        // Unchecked cast: null passes through, and any other non-TelephonyCallback object throws
        // ClassCastException.
        return (TelephonyCallback) obj;
    }

    public static void m_4() {
    }

    public static void setLayoutInDisplayCutoutMode(WindowManager.LayoutParams layoutParams, int mode) {
        // Sets the field only; the mode takes effect once these params are applied to a window.
        layoutParams.layoutInDisplayCutoutMode = mode;
    }

    public static void setAudioRoute(NativeCallWrapper nativeCallWrapper, int route) {
        // Passes the route value through unchanged; its meaning is defined by NativeCallWrapper.
        nativeCallWrapper.setAudioRoute(route);
    }

    public static void m$1() {
    }

    public static void m$2() {
    }
}
