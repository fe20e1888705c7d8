// Stand-in for the Linphone SDK's core listener (org.linphone:linphone-sdk-android, not served
// here): only the call states.
package org.linphone.core;

public interface CoreListener {
    void onCallStateChanged(Core core, Call call, Call.State state, String message);
}
