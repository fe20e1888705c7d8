/*
 * Watches the Glide load of the partners image and, on failure or success alike, sets the partners
 * block's visibility from the config's availability flag only.
 */
package ru.sybetra.smarthome.services.favorites.presenter

import android.graphics.drawable.Drawable

import androidx.core.view.isVisible

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

import ru.sybetra.smarthome.services.partners.domain.models.ConfigPartners

class FavouriteFragmentPartnersRequestListener(
    private val fragment: FavouriteFragment,
    private val config: ConfigPartners
) : RequestListener<Drawable> {

    /**
     * Returning true tells Glide the failure is handled, so the target's own failure handling is
     * skipped.
     */
    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>?,
        isFirstResource: Boolean
    ): Boolean = true.also {
        fragment.binding.incDiscountsPartners.flRoot.isVisible = config.isAvailable
    }

    /**
     * Returning false lets Glide go on and set the drawable on the target.
     */
    override fun onResourceReady(
        resource: Drawable?,
        model: Any?,
        target: Target<Drawable>?,
        dataSource: DataSource?,
        isFirstResource: Boolean
    ): Boolean = false.also {
        fragment.binding.incDiscountsPartners.flRoot.isVisible = config.isAvailable
    }
}
