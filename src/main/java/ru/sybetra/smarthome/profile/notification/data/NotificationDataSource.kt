/*
 * A page-keyed source over NotificationApi. loadInitial asks for page 1. loadAfter asks for the
 * number the previous page named as next. Both go through the blocking load helper.
 */
package ru.sybetra.smarthome.profile.notification.data

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource
import ru.sybetra.authmodule.Models.NotificationModel
import ru.sybetra.smarthome.helpers.Status
import ru.sybetra.smarthome.helpers.Utils
import ru.sybetra.smarthome.profile.notification.network.NotificationApi
import ru.sybetra.smarthome.profile.notification.network.NotificationPage

/**
 * The account's notifications, keyed by the server's page number. Each load reports LOADING, then
 * SUCCESS or ERROR to [networkState]; a failed load does not answer its callback, so the list waits
 * until the data source is invalidated.
 */
class NotificationDataSource(
    private val api: NotificationApi,
    private val token: String,
    private val networkState: MutableLiveData<Status>
) : PageKeyedDataSource<Int, NotificationModel>() {

    override fun loadInitial(params: LoadInitialParams<Int>, callback: LoadInitialCallback<Int, NotificationModel>) {
        // A null previous key marks the top of the list. The page's next becomes the key for
        // loadAfter: page 1 with next 2 leads to a request for page 2, and a null next ends
        // paging.
        load(1)?.let { callback.onResult(it.results.orEmpty(), null, it.next) }
    }

    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, NotificationModel>) {
        // Same as loadInitial, with the key taken from the previous page.
        load(params.key)?.let { callback.onResult(it.results.orEmpty(), it.next) }
    }

    // The list starts at the first page, so there is nothing before it.
    override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, NotificationModel>) {}

    /** Runs on the paging library's fetch thread; null when the page could not be had. */
    private fun load(page: Int): NotificationPage? {
        // postValue rather than setValue, because this runs off the main thread.
        networkState.postValue(Status.LOADING)
        val result = try {
            // execute blocks this thread until the answer arrives.
            val response = api.getNotifications("JWT $token", page).execute()
            // A successful answer with a null body also gives null, so it reports ERROR.
            if (response.isSuccessful) response.body() else {
                Utils.printError("notifications page $page: ${response.code()}")
                null
            }
        } catch (e: Exception) {
            Utils.printError("notifications page $page", e)
            null
        }
        networkState.postValue(if (result == null) Status.ERROR else Status.SUCCESS)
        return result
    }
}
