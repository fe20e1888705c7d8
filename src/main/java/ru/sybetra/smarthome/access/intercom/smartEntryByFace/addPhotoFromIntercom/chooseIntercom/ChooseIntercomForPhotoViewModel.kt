/*
 * Loads the user's SKUDs as soon as the view model is made and turns those usable for a face photo
 * into list rows, held in one state flow. Reloading keeps the current rows while loading is shown.
 * It then replaces the whole state with the new rows, or with no rows on failure.
 */
package ru.sybetra.smarthome.access.intercom.smartEntryByFace.addPhotoFromIntercom.chooseIntercom

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import ru.sybetra.authmodule.UserManager
import ru.sybetra.skudmodule.Callback
import ru.sybetra.skudmodule.Models.SkudModel
import ru.sybetra.skudmodule.SkudManager
import ru.sybetra.smarthome.access.intercom.smartEntryByFace.addPhotoFromIntercom.chooseIntercom.recycler.IntercomAddressRVItem

/**
 * The user's intercoms whose camera can take a photo for entry by face: those with face
 * recognition and a camera number.
 */
internal class ChooseIntercomForPhotoViewModel : ViewModel() {

    private val _state = MutableStateFlow(UIState(isLoading = true, intercoms = emptyList()))
    val state: StateFlow<UIState> = _state.asStateFlow()

    init {
        loadData()
    }

    /** Reloads the intercoms from the server; a failed load leaves the list empty. */
    fun loadData() {
        // copy keeps the rows already shown, so the list does not go blank while reloading.
        _state.update { it.copy(isLoading = true) }
        SkudManager.get().withSkud().loadSkudObjects(
            UserManager.get()?.activeUser?.tokenAccess,
            object : Callback.SkudListResult {
                override fun onResponse(skudList: List<SkudModel>) {
                    _state.value = UIState(isLoading = false, intercoms = skudList.toIntercomItems())
                }

                override fun onFailure(e: Exception) {
                    _state.value = UIState(isLoading = false, intercoms = emptyList())
                }
            }
        )
    }

    /** The first row gets rounded top corners and the last one rounded bottom corners. */
    private fun List<SkudModel>.toIntercomItems(): List<IntercomAddressRVItem.Intercom> {
        // Only SKUDs with face detection and a non-blank camera number pass; a missing address
        // shows as an empty string.
        val intercoms = filter { it.isHasFaceDetect && !it.cameraNumber.isNullOrBlank() }
        // Indexes run over the filtered list. Of three rows, the first rounds its top and the
        // third its bottom, and a single row rounds both.
        return intercoms.mapIndexed { index, skud ->
            IntercomAddressRVItem.Intercom(
                cameraNumber = skud.cameraNumber,
                address = skud.address.orEmpty(),
                shouldRoundTop = index == 0,
                shouldRoundBottom = index == intercoms.lastIndex,
            )
        }
    }
}
