/*
 * Binds one server notification to the views of item_notification.
 */
package ru.sybetra.smarthome.profile.notification.presenter.viewHolder

import androidx.recyclerview.widget.RecyclerView
import ru.sybetra.authmodule.Models.NotificationModel
import ru.sybetra.smarthome.databinding.ItemNotificationBinding
import ru.sybetra.smarthome.helpers.Utils

/** A notification row: its title, text and date (day and time in the device's zone). */
class NotificationViewHolder(private val binding: ItemNotificationBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(notification: NotificationModel) {
        binding.tvNotificationTitle.text = notification.title
        binding.tvNotificationBody.text = notification.body
        // The date holds milliseconds as a string. A null or non-numeric value leaves the date
        // blank rather than failing.
        binding.tvNotificationDate.text =
            notification.date?.toLongOrNull()?.let { Utils.millsToDateString(it, true, null) }
    }
}
