/*
 * Owns the paging pipeline. NotificationApi feeds NotificationDataSourceFactory, whose sources
 * post their load state to _networkState. LivePagedListBuilder turns the factory into the observed
 * list. initNotificationDataSourceFactory must run before notificationLiveData is read or
 * loadNotification is called, since both lateinit fields are set only there.
 */
package ru.sybetra.smarthome.profile.notification.presenter.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import ru.sybetra.authmodule.Models.NotificationModel
import ru.sybetra.smarthome.helpers.Status
import ru.sybetra.smarthome.profile.notification.data.NotificationDataSourceFactory
import ru.sybetra.smarthome.profile.notification.network.NotificationApi

/** The account's notifications from the server, page by page, and the state of the latest load. */
class NotificationViewModel : ViewModel() {
    private val api = NotificationApi.create()
    private val _networkState = MutableLiveData<Status>()
    private lateinit var dataSourceFactory: NotificationDataSourceFactory

    /** The state of the latest page load, which the list's extra row shows. */
    val networkState: LiveData<Status> = _networkState

    /** Set by initNotificationDataSourceFactory. */
    lateinit var notificationLiveData: LiveData<PagedList<NotificationModel>>
        private set

    /** Starts the list of the account that [token] signs in. */
    fun initNotificationDataSourceFactory(token: String) {
        dataSourceFactory = NotificationDataSourceFactory(api, token, _networkState)
        notificationLiveData = LivePagedListBuilder(dataSourceFactory, PAGE_SIZE).build()
    }

    /** Loads the list again from its first page, e.g. after a failed load. */
    fun loadNotification(token: String) {
        dataSourceFactory.token = token
        // Invalidating makes the paging library ask the factory for a new source, which takes the
        // new token and starts at page 1. Before the first source exists, this does nothing.
        dataSourceFactory.current?.invalidate()
    }

    companion object {
        /**
         * Sets the paging library's prefetch distance. The server decides the real page size,
         * since load never passes a size.
         */
        private const val PAGE_SIZE = 20
    }
}
