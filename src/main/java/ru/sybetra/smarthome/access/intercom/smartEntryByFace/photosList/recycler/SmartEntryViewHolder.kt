/*
 * Binds the rows of a RecyclerView list of face-entry photos: a hint text, a confirm button with a
 * count, an add-photo tile and photo tiles. Each row kind is a nested subclass of one abstract
 * holder typed by its view binding, and ViewType maps an adapter's integer view type back to a row
 * kind by ordinal. Photo rows load their image with Glide and draw one of three states. A move
 * from LOADING to READY plays a short coroutine animation instead of a redraw, and the holder
 * keeps that job so its next bind can cancel it.
 */
package ru.sybetra.smarthome.access.intercom.smartEntryByFace.photosList.recycler

import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.google.android.material.shape.ShapeAppearanceModel

import java.net.URL

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.access.intercom.smartEntryByFace.photosList.recycler.SmartEntryRVItem.Photo
import ru.sybetra.smarthome.databinding.ItemSmartEntryAddPhotoBinding
import ru.sybetra.smarthome.databinding.ItemSmartEntryConfirmPhotosButtonBinding
import ru.sybetra.smarthome.databinding.ItemSmartEntryHintBinding
import ru.sybetra.smarthome.databinding.ItemSmartEntryPhotoBinding
import ru.sybetra.smarthome.helpers.extension.context
import ru.sybetra.utils.extensions.dpToPx
import ru.sybetra.utils.extensions.gone
import ru.sybetra.utils.extensions.show

/**
 * The binding property is open so each subclass can override it with its concrete binding type,
 * letting bind code reach typed views without casts.
 */
abstract class SmartEntryViewHolder<out T : ViewBinding>(open val binding: T) :
    RecyclerView.ViewHolder(binding.root) {

    enum class ViewType {
        CONFIRM_PHOTO, ADD_PHOTO, PHOTO, HINT;

        companion object {
            /**
             * Any ordinal outside the four entries gives null; for example, 4 or -1 returns null.
             */
            fun fromOrdinal(ordinal: Int): ViewType? = entries.firstOrNull { it.ordinal == ordinal }
        }
    }

    class HintViewHolder(override val binding: ItemSmartEntryHintBinding) :
        SmartEntryViewHolder<ItemSmartEntryHintBinding>(binding) {

        fun bind(
            text: String
        ) {
            binding.root.text = text
        }
    }

    class ConfirmPhotoViewHolder(override val binding: ItemSmartEntryConfirmPhotosButtonBinding) :
        SmartEntryViewHolder<ItemSmartEntryConfirmPhotosButtonBinding>(binding) {

        fun bind(
            photosToConfirmCount: Int, onClickConfirmPhotos: () -> Unit
        ) {
            binding.tvPhotosToConfirmCount.text = photosToConfirmCount.toString()
            // The listener is replaced on every bind, so a recycled row always calls the callback
            // passed most recently.
            binding.root.setOnClickListener { onClickConfirmPhotos() }
        }
    }

    class AddPhotoViewHolder(override val binding: ItemSmartEntryAddPhotoBinding) :
        SmartEntryViewHolder<ItemSmartEntryAddPhotoBinding>(binding) {

        fun bind(
            onClickAddPhoto: () -> Unit
        ) {
            binding.root.setOnClickListener { onClickAddPhoto() }
        }
    }

    class PhotoViewHolder(override val binding: ItemSmartEntryPhotoBinding) :
        SmartEntryViewHolder<ItemSmartEntryPhotoBinding>(binding) {

        /**
         * Belongs to this holder only, so cancelling it never touches animations running in other
         * rows.
         */
        private var animation: Job? = null

        fun bind(
            address: String,
            oldState: Photo.State?,
            newState: Photo.State,
            onClickWhenReady: () -> Unit,
            onCancelWhileLoading: () -> Unit,
            onCancelAfterError: () -> Unit,
        ) {
            // A rebind ends the animation of the photo bound before.
            animation?.cancel()
            // Only this transition animates. The early return skips loadImage and drawState, so
            // the image and views left by the earlier LOADING draw stay in place. A null oldState,
            // as on a first bind, always takes the full redraw path.
            if (oldState == Photo.State.LOADING && newState == Photo.State.READY) {
                animation = animationScope.launch {
                    animateFromLoadingToReady(onClickWhenReady)
                }
                return
            }

            loadImage(address)
            drawState(newState, onClickWhenReady, onCancelWhileLoading, onCancelAfterError)
        }

        /**
         * Hides the cancel icon, fills the ring to 100 with animation and shows the check icon.
         * After one second it hides both and only then makes the row clickable. If the job is
         * cancelled during the delay, those last three steps never run.
         */
        private suspend fun animateFromLoadingToReady(onClickWhenReady: () -> Unit) {
            binding.ivCancelIcon.gone(true)
            with(binding.progressIndicator) {
                isIndeterminate = false
                setProgressCompat(100, true)
            }
            binding.ivCheckIcon.show(true)

            // Keep the check icon visible for a moment before hiding the progress
            delay(1000L)

            binding.progressIndicator.gone(true)
            binding.ivCheckIcon.gone(true)
            binding.root.setOnClickListener { onClickWhenReady() }
        }

        /**
         * Each branch sets both listeners and the visibility of all four overlay views, because a
         * reused holder would otherwise keep views from the previous photo's state.
         */
        private fun drawState(
            state: Photo.State,
            onClickWhenReady: () -> Unit,
            onCancelWhileLoading: () -> Unit,
            onCancelAfterError: () -> Unit,
        ) {
            when (state) {
                Photo.State.READY -> {
                    binding.root.setOnClickListener { onClickWhenReady() }
                    binding.progressIndicator.setOnClickListener(null)
                    binding.progressIndicator.gone()
                    binding.ivCancelIcon.gone()
                    binding.ivCheckIcon.gone()
                    binding.ivFailureIcon.gone()
                }

                Photo.State.LOADING -> {
                    binding.root.setOnClickListener(null)
                    binding.progressIndicator.setOnClickListener { onCancelWhileLoading() }
                    with(binding.progressIndicator) {
                        isIndeterminate = true
                        show(true)
                    }
                    binding.ivCancelIcon.show()
                    binding.ivCheckIcon.gone()
                    binding.ivFailureIcon.gone()
                }

                Photo.State.ERROR -> {
                    binding.root.setOnClickListener(null)
                    binding.progressIndicator.setOnClickListener { onCancelAfterError() }
                    with(binding.progressIndicator) {
                        isIndeterminate = false
                        // ERROR shows a determinate, empty ring; the failure icon marks the error,
                        // and tapping the ring calls the cancel-after-error callback.
                        progress = 0
                        show(true)
                    }
                    binding.ivCancelIcon.show()
                    binding.ivCheckIcon.gone()
                    binding.ivFailureIcon.show()
                }

                else -> Unit
            }
        }

        private fun loadImage(address: String) {
            // The 12 dp corner radius is turned into pixels with the view's context.
            binding.ivPhoto.shapeAppearanceModel = ShapeAppearanceModel()
                .withCornerSize { context().dpToPx(CORNER_RADIUS_DP).toFloat() }

            // The URL constructor throws for strings with no known protocol, such as a bare file
            // path. Those load at IMMEDIATE priority, while a parseable address like an https link
            // loads at NORMAL.
            val priority =
                try {
                    URL(address)
                    Priority.NORMAL
                } catch (e: Throwable) {
                    Priority.IMMEDIATE
                }

            Glide.with(binding.ivPhoto).load(address)
                .priority(priority)
                .centerCrop()
                .placeholder(R.color.fill_primary)
                .error(R.color.fill_primary)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(binding.ivPhoto)
        }

        /**
         * Computed on each access. When the view has no lifecycle owner, it falls back to a new
         * main-thread scope that no lifecycle will cancel; only the stored job can stop it.
         */
        private val animationScope: CoroutineScope
            get() =
                itemView.findViewTreeLifecycleOwner()?.lifecycleScope
                    ?: CoroutineScope(Dispatchers.Main)

        private companion object {
            const val CORNER_RADIUS_DP = 12
        }
    }
}
