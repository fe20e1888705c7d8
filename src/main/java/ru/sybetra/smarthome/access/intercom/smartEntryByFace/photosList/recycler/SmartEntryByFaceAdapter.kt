/*
 * Shows the face-entry photo screen as one RecyclerView list with up to four row kinds: a
 * confirm-photos button, an add-photo button, photo rows and a trailing hint. setData builds the
 * rows in that fixed order and hands them to ListAdapter for diffing. getItemViewType encodes each
 * row kind as a ViewType ordinal, which onCreateViewHolder decodes to inflate the matching
 * binding. All binding happens in the payload overload of onBindViewHolder, which casts each row
 * back to its item type and wires its clicks to the constructor callbacks.
 */
package ru.sybetra.smarthome.access.intercom.smartEntryByFace.photosList.recycler

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter

import ru.sybetra.smarthome.access.intercom.smartEntryByFace.photosList.recycler.SmartEntryViewHolder.ViewType
import ru.sybetra.smarthome.databinding.ItemSmartEntryAddPhotoBinding
import ru.sybetra.smarthome.databinding.ItemSmartEntryConfirmPhotosButtonBinding
import ru.sybetra.smarthome.databinding.ItemSmartEntryHintBinding
import ru.sybetra.smarthome.databinding.ItemSmartEntryPhotoBinding

/**
 * The Int arguments of the callbacks are photo ids; onClickCancelLoadingPhoto also receives the
 * photo address, and its id may be null.
 */
class SmartEntryByFaceAdapter(
    private val onClickConfirmPhotos: () -> Unit,
    private val onClickAddPhoto: () -> Unit,
    private val onClickReadyPhoto: (Int) -> Unit,
    private val onClickCancelLoadingPhoto: (Int?, String) -> Unit,
    private val onClickPhotoAfterError: (Int) -> Unit
) :
    ListAdapter<SmartEntryRVItem, SmartEntryViewHolder<*>>(diffCallback) {

    fun setData(
        photosToConfirmCount: Int,
        canAddPhotos: Boolean,
        photos: List<SmartEntryRVItem.Photo>,
        hintText: String
    ) {
        // Builds a new list on every call, because ListAdapter ignores a submit of the same list
        // instance.
        val list = mutableListOf<SmartEntryRVItem>()
        // Example: a count of 2, canAddPhotos false and three photos give five rows:
        // ConfirmPhotosButton(2), the three photos, then Hint. A count of zero or less leaves out
        // the button.
        if (photosToConfirmCount > 0) {
            list.add(SmartEntryRVItem.ConfirmPhotosButton(photosToConfirmCount))
        }
        if (canAddPhotos) {
            list.add(SmartEntryRVItem.AddPhotoButton)
        }
        list.addAll(photos)
        // The hint is always the last row, even when photos is empty.
        list.add(SmartEntryRVItem.Hint(hintText))
        // Rows may change after this returns, once the diff against the current list completes.
        submitList(list)
    }

    /**
     * viewType is the ordinal from getItemViewType; the else branch inflates the hint row for HINT
     * and for any other value.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): SmartEntryViewHolder<*> = when (ViewType.fromOrdinal(viewType)) {
        ViewType.CONFIRM_PHOTO -> {
            val binding = ItemSmartEntryConfirmPhotosButtonBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            SmartEntryViewHolder.ConfirmPhotoViewHolder(binding)
        }

        ViewType.ADD_PHOTO -> {
            val binding = ItemSmartEntryAddPhotoBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            SmartEntryViewHolder.AddPhotoViewHolder(binding)
        }

        ViewType.PHOTO -> {
            val binding = ItemSmartEntryPhotoBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            SmartEntryViewHolder.PhotoViewHolder(binding)
        }

        else -> {
            val binding = ItemSmartEntryHintBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            SmartEntryViewHolder.HintViewHolder(binding)
        }
    }

    /**
     * oldState comes from payloads only when the list holds exactly one entry and that entry is a
     * Photo.State. An empty list (a full rebind) or several payloads give null, so the holder then
     * sees only newState. Ready and error clicks fire only when photo.id is non-null, while the
     * cancel-while-loading click always fires and passes a possibly null id with the address.
     */
    override fun onBindViewHolder(
        holder: SmartEntryViewHolder<*>,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Each branch reads the item at position again and binds only if its type matches the
        // holder; a mismatch leaves the holder unbound instead of throwing.
        when (holder) {
            is SmartEntryViewHolder.ConfirmPhotoViewHolder -> {
                (getItem(position) as? SmartEntryRVItem.ConfirmPhotosButton)?.also {
                    holder.bind(it.photosToConfirmCount) { onClickConfirmPhotos() }
                }
            }

            is SmartEntryViewHolder.AddPhotoViewHolder -> {
                // The add-photo row carries no data, so only its click is bound.
                holder.bind { onClickAddPhoto() }
            }

            is SmartEntryViewHolder.PhotoViewHolder -> {
                (getItem(position) as? SmartEntryRVItem.Photo)?.also { photo ->
                    holder.bind(
                        address = photo.address,
                        oldState = payloads.singleOrNull() as? SmartEntryRVItem.Photo.State,
                        newState = photo.state,
                        onClickWhenReady = { photo.id?.also { onClickReadyPhoto(it) } },
                        onCancelWhileLoading = { onClickCancelLoadingPhoto(photo.id, photo.address) },
                        onCancelAfterError = { photo.id?.also { onClickPhotoAfterError(it) } }
                    )
                }
            }

            is SmartEntryViewHolder.HintViewHolder -> {
                (getItem(position) as? SmartEntryRVItem.Hint)?.also {
                    holder.bind(it.text)
                }
            }
        }
    }

    // Binding is done in the overload with payloads.
    override fun onBindViewHolder(holder: SmartEntryViewHolder<*>, position: Int) {}

    /**
     * The when has no else, so it must cover every SmartEntryRVItem subtype; a new subtype will
     * not compile until it is mapped here. AddPhotoButton is matched by equality as a single
     * object. The returned ordinal must map back through ViewType.fromOrdinal in
     * onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            SmartEntryRVItem.AddPhotoButton -> ViewType.ADD_PHOTO
            is SmartEntryRVItem.ConfirmPhotosButton -> ViewType.CONFIRM_PHOTO
            is SmartEntryRVItem.Photo -> ViewType.PHOTO
            is SmartEntryRVItem.Hint -> ViewType.HINT
        }.ordinal
    }
}
