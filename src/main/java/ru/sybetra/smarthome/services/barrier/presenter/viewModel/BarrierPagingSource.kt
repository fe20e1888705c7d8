/*
 * Each load fetches one page of barriers with the active user's token. Before returning the page,
 * it asks for the details of every distinct camera on it, so pictures can later be found by camera
 * number. Keys are page numbers.
 */
package ru.sybetra.smarthome.services.barrier.presenter.viewModel

import androidx.paging.PagingSource
import androidx.paging.PagingState
import ru.sybetra.authmodule.UserManager
import ru.sybetra.ucamsmodule.Models.Barrier.Barrier
import ru.sybetra.ucamsmodule.UcamsManager

/**
 * The account's barriers, page by page (from 1) until a page comes empty; the details of their
 * cameras are loaded with them, for their pictures and video.
 */
class BarrierPagingSource : PagingSource<Int, Barrier>() {
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Barrier> {
        val page = params.key ?: 1
        val login = UserManager.get()?.activeUser?.login
        // The load fails with an error only when getUser returns null.
        val user = UcamsManager.get().withUser().getUser(login) ?: return LoadResult.Error(Exception("User NULL"))
        return UcamsManager.get().withBarrier().loadBarriers(user.token, page).fold({ barriers ->
            val cameras = barriers.flatMap { it.cameras.orEmpty() }.distinct()
            // The result of the details call is not checked, so the page is returned even if
            // loading the details failed.
            if (cameras.isNotEmpty()) UcamsManager.get().withCameras().loadCamerasListDetails(login, cameras)
            // Page 1 has no previous key. An empty page has no next key, and that stops further
            // appending.
            LoadResult.Page(barriers, if (page > 1) page - 1 else null, if (barriers.isEmpty()) null else page + 1)
        }, { LoadResult.Error(it) })
    }

    /**
     * Returning null means every refresh starts again from page 1.
     */
    override fun getRefreshKey(state: PagingState<Int, Barrier>): Int? = null
}
