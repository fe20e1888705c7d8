/*
 * Supplies the ViewModelProvider.Factory for a fragment's view models. It resolves the lazy owner
 * and uses the owner's default factory when the owner implements
 * HasDefaultViewModelProviderFactory; otherwise it uses the fragment's own default factory.
 */
package ru.sybetra.smarthome.access.intercom.smartEntryByFace.confirmPhotos

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Берёт фабрику владельца, если она есть, иначе фабрику фрагмента
 */
class ConfirmPhotosFragmentDefaultFactoryProducer(
    private val thisViewModels: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // Reading value forces the lazy owner, so invoke must not run before that owner can be
        // created.
        val owner: ViewModelStoreOwner = ownerDelegate.value
        var defaultViewModelProviderFactory: ViewModelProvider.Factory? = if (owner is HasDefaultViewModelProviderFactory) {
            owner.defaultViewModelProviderFactory
        } else {
            null
        }
        if (defaultViewModelProviderFactory != null) {
            return defaultViewModelProviderFactory
        }
        return thisViewModels.defaultViewModelProviderFactory
    }

}
