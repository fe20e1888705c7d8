/*
 * Builds a fresh NotificationDataSource whenever the paging library asks, since an invalidated
 * source is never reused. token is writable so that a reload can switch to a new one.
 */
package ru.sybetra.smarthome.profile.notification.data

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import ru.sybetra.authmodule.Models.NotificationModel
import ru.sybetra.smarthome.helpers.Status
import ru.sybetra.smarthome.profile.notification.network.NotificationApi

/** Makes a data source for [token] each time the list is (re)loaded; [current] is the latest one. */
class NotificationDataSourceFactory(
    private val api: NotificationApi,
    var token: String,
    private val networkState: MutableLiveData<Status>
) : DataSource.Factory<Int, NotificationModel>() {

    // Made on the paging library's fetch thread, read on the main one.
    @Volatile
    var current: NotificationDataSource? = null
        private set

    /**
     * Each source captures token when made, so changing token affects only sources made
     * afterwards.
     */
    override fun create(): DataSource<Int, NotificationModel> =
        NotificationDataSource(api, token, networkState).also { current = it }
}
