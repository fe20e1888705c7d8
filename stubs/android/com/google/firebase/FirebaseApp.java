// Stand-in for Firebase's FirebaseApp (com.google.firebase:firebase-common, not served here):
// only the members the app and the other Firebase stand-ins call. There is no Firebase project
// behind it.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    private static FirebaseApp instance;
    private final Context context;

    private FirebaseApp(Context context) {
        this.context = context.getApplicationContext();
    }

    public static FirebaseApp initializeApp(Context context) {
        // Each call replaces the instance here; the real method returns the default app once it
        // exists.
        instance = new FirebaseApp(context);
        return instance;
    }

    /** The application the stand-ins keep their state in; null before initializeApp. */
    public static Context getApplicationContext() {
        return instance == null ? null : instance.context;
    }
}
