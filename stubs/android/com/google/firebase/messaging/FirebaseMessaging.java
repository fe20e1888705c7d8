// Stand-in for Firebase Cloud Messaging (com.google.firebase:firebase-messaging, not served here):
// only the members the app calls. The push token is made on the device and kept, as FCM keeps
// its instance token; no message ever arrives through it.
package com.google.firebase.messaging;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.util.UUID;

/**
 * The shared instance exists even without an initialized FirebaseApp, and then only getToken's
 * task fails, whereas the real getInstance throws IllegalStateException.
 */
public class FirebaseMessaging {
    private static final FirebaseMessaging instance = new FirebaseMessaging();

    public static FirebaseMessaging getInstance() {
        return instance;
    }

    public Task<String> getToken() {
        Context context = FirebaseApp.getApplicationContext();
        if (context == null) {
            return Tasks.forException(new IllegalStateException("FirebaseApp is not initialized"));
        }
        String token = context.getSharedPreferences("fcm_stand_in", Context.MODE_PRIVATE).getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            context.getSharedPreferences("fcm_stand_in", Context.MODE_PRIVATE).edit().putString("token", token).apply();
        }
        return Tasks.forResult(token);
    }
}
