/*
 * Supplies a ViewModel factory when invoked, reading the lazy store owner only at that point; the
 * owner's default factory wins, and the fragment's own default factory is the fallback.
 */
package ru.sybetra.smarthome.services.barrier.presenter

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class BarrierFragmentDefaultFactory(
    private val fragment: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        val owner = ownerDelegate.value
        // An owner that does not implement HasDefaultViewModelProviderFactory falls through to the
        // fragment's factory.
        return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
    }
}
