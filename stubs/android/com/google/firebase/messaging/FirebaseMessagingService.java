// Stand-in for Firebase Cloud Messaging's service (com.google.firebase:firebase-messaging, not
// served here): only the members the app overrides. Nothing delivers messages to it; a test calls
// onMessageReceived itself.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.NonNull;

/**
 * Binding gives null here, where the real service returns its own binder.
 */
public class FirebaseMessagingService extends Service {
    public void onMessageReceived(@NonNull RemoteMessage message) {
    }

    public void onNewToken(@NonNull String token) {
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }
}
