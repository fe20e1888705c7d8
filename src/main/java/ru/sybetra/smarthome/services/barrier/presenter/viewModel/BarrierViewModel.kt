/*
 * Holds the state of the barriers screen: a LiveData of paged barriers built from
 * BarrierPagingSource in pages of 20 without placeholders, the chosen card type, and the answers
 * to open requests. The factory records each new source so that loadBarriers can invalidate it.
 * Invalidating makes the builder create a fresh source and a fresh list.
 */
package ru.sybetra.smarthome.services.barrier.presenter.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import ru.sybetra.authmodule.UserManager
import ru.sybetra.smarthome.helpers.UtilsUI
import ru.sybetra.smarthome.services.barrier.helpers.BarrierViewType
import ru.sybetra.ucamsmodule.Models.Barrier.Barrier
import ru.sybetra.ucamsmodule.Models.CameraModel
import ru.sybetra.ucamsmodule.UcamsManager

/** The barriers screen: the paged barriers, how they are shown, and opening one. */
class BarrierViewModel : ViewModel() {

    var barrierViewType = BarrierViewType.BIG

    /**
     * Null until the builder first calls the factory; before then loadBarriers does nothing.
     */
    private var pagingSource: BarrierPagingSource? = null

    val barrierLiveData: LiveData<PagedList<Barrier>>? = LivePagedListBuilder(
        { BarrierPagingSource().also { pagingSource = it } },
        PagedList.Config.Builder().setPageSize(PAGE_SIZE).setEnablePlaceholders(false).build()
    ).build()

    /**
     * With no replay and no buffer, an answer emitted while nothing collects is dropped. While
     * collectors exist, emit suspends until they have taken it.
     */
    private val openBarrierFlow = MutableSharedFlow<Result<Unit>>()

    /** The answer to each open request; a refused one is also told in a toast. */
    val openBarrierResponse: SharedFlow<Result<Unit>> = openBarrierFlow

    /** Loads the barriers again from the first page. */
    fun loadBarriers() {
        pagingSource?.invalidate()
    }

    fun openBarrier(barrier: Barrier) {
        viewModelScope.launch {
            val result = UcamsManager.get().withBarrier()
                .openBarrier(UserManager.get()?.activeUser?.login, barrier.id, barrier.moduleId)
            // The toast is shown before the result is emitted, inside the coroutine on
            // viewModelScope's main dispatcher.
            result.onFailure { UtilsUI.coolToast(it.localizedMessage) }
            openBarrierFlow.emit(result)
        }
    }

    fun getCameraByNumber(cameraNumber: String): CameraModel? = UcamsManager.get().withCameras().getCameraByNumber(cameraNumber)

    /** The address of the camera's picture; null for a camera whose details are not loaded. */
    fun getCameraPreview(cameraNumber: String): String? =
        getCameraByNumber(cameraNumber)?.let { UcamsManager.get().withMedia().getPreviewURL(it, true) }

    private companion object {
        const val PAGE_SIZE = 20
    }
}
