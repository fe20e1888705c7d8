/*
 * Bridges the SIP core's call states to the module's listeners. onCallStateChanged records each
 * state, opens the call screen when a call rings, and on end tells the listeners and shuts SIP
 * down through stopSip. Listeners are added only through main-thread posts; stopSip clears them
 * and sets the stopped flag, which blocks late additions until SkudManager's OnSipMessage resets
 * it. The inject methods hand the call screens a view through LinphoneApplication and then signal
 * that the preview changed.
 */
package ru.sybetra.skudmodule;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import org.linphone.LinphoneApplication;
import org.linphone.activities.voip.CallActivity;
import org.linphone.core.Call;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The intercom call (SIP) side of the module: the SIP core's call states, told to the listeners on
 * the main thread, and the preview the call screens show.
 */
public class SipManager {
    /** State of the current (or last) call; null before the first. */
    public static Call.State currentState;
    /** The preview player's hooks, called when a call screen stops or resumes. */
    public static LifeCycleCallback lifecycleCallbacks;
    /** True once SIP was stopped for the current call; a new call push clears it. */
    public static boolean stopped;

    // Copy-on-write, as a listener may stop SIP (and so clear the list) from its own callback.
    private static final List<CallState> callStateListeners = new CopyOnWriteArrayList<>();
    /**
     * Posts to the main looper, the thread the call states arrive on, so listener additions are
     * ordered with those states.
     */
    private static final Handler main = new Handler(Looper.getMainLooper());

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

    /**
     * A state of the SIP core's call: kept for the call screens. A ringing call opens the call
     * screen and tells the listeners; an ended one tells them and stops SIP.
     */
    public static void onCallStateChanged(Context context, Call.State state) {
        // Stored for every state, not only the two handled below, so currentState always holds the
        // latest one.
        currentState = state;
        if (state == Call.State.IncomingReceived) {
            // NEW_TASK is required when an activity is started from a context that may not be an
            // activity.
            context.startActivity(new Intent(context, CallActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            tell(SipState.CallIncomingReceived);
        } else if (state == Call.State.End) {
            // Listeners hear CallEnd before stopSip clears them; if the two lines were swapped, no
            // listener would hear the end.
            tell(SipState.CallEnd);
            stopSip(false);
        }
    }

    private static void tell(SipState state) {
        // The list's iterator is a snapshot, so every listener in it is still called even if an
        // earlier one stops SIP during the loop.
        for (CallState listener : callStateListeners) listener.CallStateChanged(state);
    }

    /** Has the call screens show the placeholder instead of a camera picture. */
    public static void injectPlaceholder() {
        Context context = LinphoneApplication.getCoreContext().getContext();
        // The placeholder is decoded from the module's resources on each call, then goes through
        // the same path as a camera still.
        injectPreview(BitmapFactory.decodeResource(context.getResources(), R.drawable.ph_camera_no_pic));
    }

    /** Hands the call screens the view the camera video plays in; null removes it. */
    public static void injectVideoPreview(View playerView) {
        // The view is set before the emit, so anything woken by the emit already reads the new
        // view.
        LinphoneApplication.setPlayerView(playerView);
        LinphoneApplication.getCoreContext().isPreviewUpdated().tryEmit(kotlin.Unit.INSTANCE);
    }

    /** Has the call screens show a still camera picture. */
    public static void injectPreview(Bitmap preview) {
        // Wrapping the bitmap in an ImageView lets a still picture travel the same path as live
        // video.
        ImageView view = new ImageView(LinphoneApplication.getCoreContext().getContext());
        view.setImageBitmap(preview);
        injectVideoPreview(view);
    }

    public static void setLifecycleCallbacks(LifeCycleCallback callbacks) {
        lifecycleCallbacks = callbacks;
    }

    /**
     * Added on the main thread, where the call states come: a listener added while the call rings
     * hears that it rings. None is added once SIP stopped.
     */
    public static void addCallStateListener(CallState listener) {
        main.post(() -> {
            // Checked when the post runs, not when it is queued, so a listener queued just before
            // stopSip is dropped.
            if (stopped) return;
            // Duplicates are allowed: the same listener added twice hears each state twice.
            callStateListeners.add(listener);
            if (currentState == Call.State.IncomingReceived) listener.CallStateChanged(SipState.CallIncomingReceived);
        });
    }

    /**
     * Ends SIP for the current call: the core stops (ending the call) and the listeners and the
     * preview are forgotten. There is no SIP account to drop on unregister.
     */
    public static void stopSip(boolean unregister) {
        // Set first, so additions still queued on the main thread are dropped when they run.
        stopped = true;
        callStateListeners.clear();
        lifecycleCallbacks = null;
        // Clearing the view means the next call starts without the last call's preview.
        LinphoneApplication.setPlayerView(null);
        LinphoneApplication.getCoreContext().getCore().stop();
    }
}
