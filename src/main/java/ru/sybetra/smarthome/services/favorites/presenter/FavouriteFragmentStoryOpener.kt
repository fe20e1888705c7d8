/*
 * When a story is tapped, asks the fragment to open the story screen with that story and the
 * event's data cast to a story list.
 */
package ru.sybetra.smarthome.services.favorites.presenter

import ru.sybetra.providerStories.helpers.Event
import ru.sybetra.providerStories.model.StoryModel

internal class FavouriteFragmentStoryOpener(
    private val fragment: FavouriteFragment,
    private val event: Event<List<StoryModel>>
) : (StoryModel) -> Unit {

    override fun invoke(story: StoryModel) {
        fragment.openStoryFragment(event.data as List<StoryModel>, story)
    }
}
