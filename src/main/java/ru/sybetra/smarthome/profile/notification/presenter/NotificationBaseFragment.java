/*
 * Keeps push notifications in shared preferences as a JSON list, newest first, next to a
 * read-until timestamp. The static methods work without any fragment. Subclasses get updateData
 * when the view is created and on every change of either key. Unread counting compares each
 * notification's date, parsed as milliseconds, against that timestamp.
 */
package ru.sybetra.smarthome.profile.notification.presenter;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import ru.sybetra.authmodule.Models.NotificationModel;
import ru.sybetra.smarthome.BaseApp;
import ru.sybetra.smarthome.helpers.baseFragment.BaseFragment;

/**
 * The notifications received by push, kept in the app's preferences under "info_messages";
 * those newer than the last visit of the notification screen count as unread. Screens that show
 * the count get updateData whenever the list changes.
 */
public abstract class NotificationBaseFragment extends BaseFragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    private static final String MESSAGES = "info_messages";
    private static final String READ_UNTIL = "info_messages_read";

    public NotificationBaseFragment() {
        super();
    }

    public abstract void updateData(List<? extends NotificationModel> data);

    public static List<NotificationModel> getNotifications() {
        // A missing key reads as an empty JSON array.
        List<NotificationModel> list = new Gson().fromJson(BaseApp.getSharedPreferences().getString(MESSAGES, "[]"),
                new TypeToken<List<NotificationModel>>() {}.getType());
        // Gson gives null for a JSON null, so an empty list is returned instead.
        return list == null ? new ArrayList<>() : list;
    }

    public static void addNotification(NotificationModel notification) {
        List<NotificationModel> list = getNotifications();
        // Index 0 keeps the newest first. The list grows without limit, and every add rewrites the
        // whole JSON.
        list.add(0, notification);
        BaseApp.getSharedPreferences().edit().putString(MESSAGES, new Gson().toJson(list)).apply();
    }

    /** Marks every notification received so far as read. */
    public static void setRead() {
        // Stores the current time, not the newest notification's date, so a notification dated
        // later than now stays unread.
        BaseApp.getSharedPreferences().edit().putLong(READ_UNTIL, System.currentTimeMillis()).apply();
    }

    public static int getUnreadCount() {
        // 0 makes everything unread before the first setRead.
        long readUntil = BaseApp.getSharedPreferences().getLong(READ_UNTIL, 0);
        int count = 0;
        for (NotificationModel notification : getNotifications()) {
            // The date must be a number string; a null or non-numeric date throws here.
            if (Long.parseLong(notification.getDate()) > readUntil) count++;
        }
        return count;
    }

    public int getUnreadNotificationCount() {
        return getUnreadCount();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered per view and removed in onDestroyView, so the listener lives only as long as
        // the view.
        BaseApp.getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
        updateData(getNotifications());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        BaseApp.getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, @Nullable String key) {
        // Changes to other preference keys are ignored.
        if (MESSAGES.equals(key) || READ_UNTIL.equals(key)) {
            updateData(getNotifications());
        }
    }
}
