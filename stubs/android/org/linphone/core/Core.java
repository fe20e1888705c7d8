// Stand-in for the Linphone SDK's core (org.linphone:linphone-sdk-android, not served here), a SIP
// stack: it has no network, so a call comes in only when a test rings a running core (ring()).
// Its listeners hear each state of a call on the main thread, as the SDK's do.
package org.linphone.core;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * ring() reaches only the core started last, through a shared static that the SDK does not have,
 * and stop lets go of it only if this is still that core.
 */
public class Core {
    private static Core running;

    private final List<CoreListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private Call currentCall;

    public void addListener(CoreListener listener) {
        listeners.add(listener);
    }

    public void removeListener(CoreListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        running = this;
    }

    /** Ends the call there is and stops taking calls. */
    public void stop() {
        if (currentCall != null) currentCall.terminate();
        if (running == this) running = null;
    }

    /** The call that rings or goes on; null when there is none. */
    public Call getCurrentCall() {
        return currentCall;
    }

    /**
     * The test's intercom calls the phone. False when no core runs (the phone is not registered)
     * or it has a call already.
     */
    public static boolean ring() {
        Core core = running;
        if (core == null || core.currentCall != null) return false;
        core.currentCall = new Call(core);
        core.moveTo(core.currentCall, Call.State.IncomingReceived);
        return true;
    }

    void moveTo(Call call, Call.State state) {
        call.state = state;
        if (state == Call.State.Released && currentCall == call) currentCall = null;
        main.post(() -> {
            for (CoreListener listener : listeners) listener.onCallStateChanged(this, call, state, "");
        });
    }
}
