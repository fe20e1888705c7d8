/*
 * Tells the paged adapter which notifications match across list updates.
 */
package ru.sybetra.smarthome.profile.notification.helpers

import androidx.recyclerview.widget.DiffUtil
import ru.sybetra.authmodule.Models.NotificationModel

/** Notifications have no id: one is the same item when its date and title match. */
object NotificationDiffUtilCallback : DiffUtil.ItemCallback<NotificationModel>() {
    override fun areItemsTheSame(oldItem: NotificationModel, newItem: NotificationModel): Boolean =
        oldItem.date == newItem.date && oldItem.title == newItem.title

    /**
     * Same date and title plus the same body. A changed body redraws the row in place instead of
     * replacing it.
     */
    override fun areContentsTheSame(oldItem: NotificationModel, newItem: NotificationModel): Boolean =
        areItemsTheSame(oldItem, newItem) && oldItem.body == newItem.body
}
