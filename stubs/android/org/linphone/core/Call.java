// Stand-in for the Linphone SDK's call (org.linphone:linphone-sdk-android, not served here): a call
// of the stand-in Core, moved through its states when it is answered or ended.
package org.linphone.core;

/**
 * Only five of the SDK's call states exist here, and outgoing, paused and error states are absent.
 */
public class Call {
    public enum State {
        IncomingReceived,
        Connected,
        StreamsRunning,
        End,
        Released
    }

    private final Core core;
    State state;

    Call(Core core) {
        this.core = core;
    }

    /** Answers a ringing call: it connects and its streams run. */
    public void accept() {
        if (state != State.IncomingReceived) return;
        core.moveTo(this, State.Connected);
        core.moveTo(this, State.StreamsRunning);
    }

    /** Hangs up (or declines): the call ends and is released. */
    public void terminate() {
        if (state == State.End || state == State.Released) return;
        core.moveTo(this, State.End);
        core.moveTo(this, State.Released);
    }
}
