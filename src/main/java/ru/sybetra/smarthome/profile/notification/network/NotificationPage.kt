package ru.sybetra.smarthome.profile.notification.network

import ru.sybetra.authmodule.Models.NotificationModel

/** One page of notifications; [next] is the following page's number, null on the last page. */
class NotificationPage(val results: List<NotificationModel>?, val next: Int?)
