/*
 * Loads stories as a cold flow of events. Each collection emits loading, then either success with
 * the stories or error with the exception text. By default the API comes from Network's Retrofit
 * client.
 */
package ru.sybetra.providerStories.data

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import ru.sybetra.providerStories.api.StoryApi
import ru.sybetra.providerStories.domain.StoryRepository
import ru.sybetra.providerStories.helpers.Event
import ru.sybetra.providerStories.model.StoryModel
import ru.sybetra.providerStories.network.Network

/**
 * Реализация репозитория [StoryRepository].
 *
 * @param network класс, представляющий готовый и настроенный клиент для Http запросов
 * @param storyApi апи сторис
 */
class StoryRepositoryImpl(
    private val network: Network = Network(),
    private val storyApi: StoryApi = network.retrofit().create(StoryApi::class.java)
) : StoryRepository {

    override fun loadStories(token: String): Flow<Event<List<StoryModel>>> = flow {
        emit(Event.loading())
        try {
            val response = storyApi.getStories(token)
            // A successful body without stories yields an empty list. A failed or bodiless
            // response is thrown, so the catch emits its error-body text, prefixed by the
            // exception class name.
            if (response.isSuccessful && response.body() != null) {
                emit(Event.success(response.body()?.stories ?: listOf()))
            } else {
                throw Exception(response.errorBody()?.string())
            }
        } catch (e: Exception) {
            emit(Event.error(e.toString()))
        }
    }
}
