// Stand-in for the Linphone SDK's call (org.linphone:linphone-sdk-android, not served here):
// only the call state the app compares with.
package org.linphone.core;

public interface Call {
    enum State {
        StreamsRunning
    }
}
