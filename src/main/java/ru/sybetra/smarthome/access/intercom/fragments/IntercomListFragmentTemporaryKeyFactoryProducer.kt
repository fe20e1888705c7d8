/*
 * Works as a () -> Factory function that picks the factory for a view-model delegate through an
 * `is`-check on the owner. An owner implementing HasDefaultViewModelProviderFactory supplies its
 * default factory. Any other owner falls back to the `thisViewModels` fragment's default factory.
 */
package ru.sybetra.smarthome.access.intercom.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class IntercomListFragmentTemporaryKeyFactoryProducer(
    private val thisViewModels: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Function0 <ViewModelProvider.Factory> {

    /**
     * Reading ownerDelegate here resolves the lazy owner only when a factory is first requested.
     */
    override fun invoke(): ViewModelProvider.Factory {
        val owner = ownerDelegate.value
        return if (owner is HasDefaultViewModelProviderFactory)
            // Prefers the owner's default factory. The fragment's factory is used when the owner
            // lacks one or yields null.
            owner.defaultViewModelProviderFactory ?: thisViewModels.defaultViewModelProviderFactory
        else thisViewModels.defaultViewModelProviderFactory
    }
}
