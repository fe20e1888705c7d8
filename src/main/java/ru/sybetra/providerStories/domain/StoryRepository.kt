/*
 * A contract that turns a token into a flow of Event states for the stories list.
 */
package ru.sybetra.providerStories.domain

import kotlinx.coroutines.flow.Flow
import ru.sybetra.providerStories.helpers.Event
import ru.sybetra.providerStories.model.StoryModel

interface StoryRepository {
    /** Loading first, then the stories or the error. */
    fun loadStories(token: String): Flow<Event<List<StoryModel>>>
}
