// Stand-in for Firebase Cloud Messaging's message (com.google.firebase:firebase-messaging, not
// served here): the data payload, built as with the real RemoteMessage.Builder.
package com.google.firebase.messaging;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

/**
 * The Builder drops its to argument, which the real message keeps and returns from getTo.
 */
public final class RemoteMessage {
    private final Map<String, String> data;

    private RemoteMessage(Map<String, String> data) {
        this.data = data;
    }

    @NonNull
    public Map<String, String> getData() {
        return data;
    }

    public static class Builder {
        private final Map<String, String> data = new HashMap<>();

        public Builder(@NonNull String to) {
        }

        @NonNull
        public Builder setData(@NonNull Map<String, String> data) {
            this.data.clear();
            this.data.putAll(data);
            return this;
        }

        @NonNull
        public RemoteMessage build() {
            return new RemoteMessage(new HashMap<>(data));
        }
    }
}
