/*
 * The entry point for Firebase Cloud Messaging callbacks.
 */
package ru.sybetra.smarthome.push

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

/**
 * Receives the app's pushes from Firebase and hands them to PushBase; a new push token is sent to
 * the server.
 */
class PushService : FirebaseMessagingService() {
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Each push is wrapped with only its data map and handled by a new PushBase.
        PushBase(this).procMessage(MessgeModel(remoteMessage.data))
    }

    override fun onNewToken(token: String) {
        // registerDevice fetches the current token from Firebase itself and sends that one.
        PushUtils.registerDevice(this)
    }
}
