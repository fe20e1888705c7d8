// Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics, not served here): only
// the members the app calls. Nothing is collected or sent.
package com.google.firebase.analytics;

import android.content.Context;

public class FirebaseAnalytics {
    private static final FirebaseAnalytics instance = new FirebaseAnalytics();
    private boolean collectionEnabled;

    public static FirebaseAnalytics getInstance(Context context) {
        return instance;
    }

    public void setAnalyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }
}
