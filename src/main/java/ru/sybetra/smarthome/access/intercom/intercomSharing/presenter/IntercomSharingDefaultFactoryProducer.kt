/*
 * Supplies the ViewModelProvider.Factory as a () -> Factory function. Each call reads the lazy
 * owner, which is initialized on the first read. It takes the owner's default factory when the
 * owner implements HasDefaultViewModelProviderFactory, and otherwise falls back to the
 * `thisViewModels` fragment's default factory.
 */
package ru.sybetra.smarthome.access.intercom.intercomSharing.presenter

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class IntercomSharingDefaultFactoryProducer(
    private val thisViewModels: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Function0<ViewModelProvider.Factory> {

    /**
     * Uses the owner's default factory if it provides one, otherwise the fragment's.
     */
    override fun invoke(): ViewModelProvider.Factory {
        val owner = ownerDelegate.value
        return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                ?: thisViewModels.defaultViewModelProviderFactory
    }
}
