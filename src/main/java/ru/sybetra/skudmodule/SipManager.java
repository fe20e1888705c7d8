package ru.sybetra.skudmodule;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import org.linphone.LinphoneApplication;
import org.linphone.core.Call;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The intercom call (SIP) side of the module. This build has no SIP stack: the call state, the
 * listeners and the preview are kept here for it and the call screens.
 */
public class SipManager {
    /** State of the current call; null when there is none. */
    public static Call.State currentState;
    /** The preview player's hooks, called when a call screen stops or resumes. */
    public static LifeCycleCallback lifecycleCallbacks;
    /** True once SIP was stopped for the current call; a new call push clears it. */
    public static boolean stopped;

    // Copy-on-write, as a listener may stop SIP (and so clear the list) from its own callback.
    private static final List<CallState> callStateListeners = new CopyOnWriteArrayList<>();

    public enum SipState {
        RegistrationProgress,
        RegistrationOk,
        RegistrationCleared,
        RegistrationFailed,
        CallIncomingReceived,
        CallEnd,
        CallError
    }

    public interface LifeCycleCallback {
        void OnStop();
        void OnResume();
    }

    public interface CallState {
        void CallStateChanged(SipState state);
    }

    public static class Settings {
        private boolean videoPreviewEnabled;

        public boolean isVideoPreviewEnabled() {
            return videoPreviewEnabled;
        }
    }

    /** The SIP account's settings, or null while no account is set up (always, in this build). */
    public static Settings getSettings(Context context) {
        return null;
    }

    /** Has the call screen show its placeholder instead of a camera picture (no screen yet). */
    public static void injectPlaceholder() {
    }

    /** Hands the call screens the view the camera video plays in; null removes it. */
    public static void injectVideoPreview(View playerView) {
        LinphoneApplication.setPlayerView(playerView);
    }

    /** Has the call screen show a still camera picture (no screen yet). */
    public static void injectPreview(Bitmap preview) {
    }

    public static void setLifecycleCallbacks(LifeCycleCallback callbacks) {
        lifecycleCallbacks = callbacks;
    }

    public static void addCallStateListener(CallState listener) {
        callStateListeners.add(listener);
    }

    /** Ends SIP for the current call and forgets its listeners; unregister also drops the account. */
    public static void stopSip(boolean unregister) {
        stopped = true;
        callStateListeners.clear();
        lifecycleCallbacks = null;
    }
}
