/*
 * Picks the ViewModel factory: the lazily resolved owner's default factory when it has one,
 * otherwise the fragment's own default factory.
 */
package ru.sybetra.smarthome.services.favorites.presenter

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import kotlin.Lazy

class DefaultViewModelFactoryProducer(
    private val fragment: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {
    
    override fun invoke() = ownerDelegate.run {
        // Reading value creates the lazy owner. An owner without a default factory yields null and
        // falls back to the fragment.
        value.run {
            (this as? HasDefaultViewModelProviderFactory)?.run {
                defaultViewModelProviderFactory
            }
        } ?: fragment.defaultViewModelProviderFactory
    }
}
