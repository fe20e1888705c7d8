// Stand-in for the notification_factory library (ru.romavaleev, not served here): only the
// members the app calls. showAndDestroy posts the notification through NotificationManagerCompat
// on a channel named after the category.
package ru.romavaleev.notification_factory;

import android.app.PendingIntent;
import android.content.Context;

import androidx.core.app.NotificationChannelCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

public class NotificationFactory {
    private final Context context;

    private NotificationFactory(Context context) {
        this.context = context;
    }

    public static NotificationFactory with(Context context) {
        return new NotificationFactory(context);
    }

    public MediaNotification createMediaNotification() {
        return new MediaNotification(context);
    }

    public static class MediaNotification {
        private final Context context;
        private String category;
        private int id;
        private String message;
        private String title;
        private PendingIntent pendingIntent;

        MediaNotification(Context context) {
            this.context = context;
        }

        public MediaNotification setCategory(String category) {
            this.category = category;
            return this;
        }

        public MediaNotification setId(int id) {
            this.id = id;
            return this;
        }

        public MediaNotification setMessage(String message) {
            this.message = message;
            return this;
        }

        public MediaNotification setTitle(String title) {
            this.title = title;
            return this;
        }

        public MediaNotification setPendingIntent(PendingIntent pendingIntent) {
            this.pendingIntent = pendingIntent;
            return this;
        }

        /** Shows the notification; a tap opens the pending intent and removes it. */
        public void showAndDestroy() {
            NotificationManagerCompat manager = NotificationManagerCompat.from(context);
            manager.createNotificationChannel(new NotificationChannelCompat.Builder(category,
                    NotificationManagerCompat.IMPORTANCE_DEFAULT).setName(category).build());
            manager.notify(id, new NotificationCompat.Builder(context, category)
                    .setSmallIcon(context.getApplicationInfo().icon)
                    .setContentTitle(title)
                    .setContentText(message)
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(true)
                    .build());
        }
    }
}
