/*
 * A view model factory that returns a new NotificationViewModel whatever class is requested, cast
 * to the requested type.
 */
package ru.sybetra.smarthome.profile.notification.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import ru.sybetra.smarthome.profile.notification.presenter.viewModel.NotificationViewModel

class NotificationViewModelFactory : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = NotificationViewModel() as T
}
