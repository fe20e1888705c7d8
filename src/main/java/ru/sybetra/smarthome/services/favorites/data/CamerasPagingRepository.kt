package ru.sybetra.smarthome.services.favorites.data

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.PagingState
import kotlinx.coroutines.flow.Flow
import ru.sybetra.ucamsmodule.Models.CameraModel
import ru.sybetra.ucamsmodule.UcamsManager

/** The account's cameras, or its favourite ones, page by page (from 1) from the camera server. */
class CamerasPagingRepository {

    fun getPrivateCamerasStream(currentLogin: String): Flow<PagingData<CameraModel>> = stream { page ->
        UcamsManager.get().withCameras().loadPrivateCameras(currentLogin, mutableListOf(), page, null, null)
            .map { it.first to it.third }
    }

    /** The favourites' pages tell no next one: they end with an empty page. */
    fun getFavCamerasStream(currentLogin: String): Flow<PagingData<CameraModel>> = stream { page ->
        UcamsManager.get().withCameras().loadFavCamerasPaged(currentLogin, page)
            .map { it to if (it.isEmpty()) null else page + 1 }
    }

    /** [load] gives a page's cameras and the next page's number (null after the last). */
    private fun stream(load: suspend (page: Int) -> Result<Pair<List<CameraModel>, Int?>>) =
        Pager(PagingConfig(PAGE_SIZE)) {
            object : PagingSource<Int, CameraModel>() {
                override suspend fun load(params: LoadParams<Int>): LoadResult<Int, CameraModel> {
                    val page = params.key ?: 1
                    return load(page).fold(
                        { (cameras, next) -> LoadResult.Page(cameras, if (page > 1) page - 1 else null, next) },
                        { LoadResult.Error(it) }
                    )
                }

                override fun getRefreshKey(state: PagingState<Int, CameraModel>): Int? = null
            }
        }.flow

    private companion object {
        /** The camera server's page. */
        const val PAGE_SIZE = 20
    }
}
