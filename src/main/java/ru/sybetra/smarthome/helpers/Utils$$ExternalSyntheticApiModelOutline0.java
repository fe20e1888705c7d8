package ru.sybetra.smarthome.helpers;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.Person;
import android.app.PictureInPictureParams;
import android.content.Context;
import android.telephony.TelephonyCallback;
import android.view.WindowManager;

import org.linphone.telecom.NativeCallWrapper;

/**
 * Each method wraps a single platform constructor, cast or field write. This lets callers reach
 * classes that exist only on newer API levels through one call.
 */
public final class Utils$$ExternalSyntheticApiModelOutline0 {
    public static Notification.Builder m(Context context, String str) {
        return new Notification.Builder(context, str);
    }

    public static NotificationChannel m(String str, CharSequence charSequence, int i) {
        return new NotificationChannel(str, charSequence, i);
    }

    public static NotificationChannelGroup m(String str, CharSequence charSequence) {
        return new NotificationChannelGroup(str, charSequence);
    }

    public static Person.Builder m() {
        return new Person.Builder();
    }

    public static PictureInPictureParams.Builder m_3() {
        return new PictureInPictureParams.Builder();
    }

    /**
     * Only a cast: it throws ClassCastException if obj is not a TelephonyCallback.
     */
    public static TelephonyCallback m(Object obj) {
        return (TelephonyCallback) obj;
    }

    public static void m_4() {
    }

    public static void m(WindowManager.LayoutParams layoutParams, int i) {
        // Takes one of the WindowManager.LayoutParams LAYOUT_IN_DISPLAY_CUTOUT_MODE_* values.
        layoutParams.layoutInDisplayCutoutMode = i;
    }

    public static void m(NativeCallWrapper nativeCallWrapper, int i) {
        nativeCallWrapper.setAudioRoute(i);
    }

    public static void m$1() {
    }

    public static void m$2() {
    }
}
