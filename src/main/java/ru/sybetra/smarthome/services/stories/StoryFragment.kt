/*
 * Shows the stories passed in the arguments one at a time, starting at the index that args()
 * stored. Each tap on the root view moves position forward. The bundle has to come from args(),
 * which wraps the list in an ArrayList so it can be stored as Serializable.
 */
package ru.sybetra.smarthome.services.stories

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import com.bumptech.glide.Glide
import ru.sybetra.providerStories.model.StoryModel
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.helpers.baseFragment.BaseFragment
import ru.sybetra.smarthome.popUp

/**
 * The provider's stories, from the one tapped on: a tap shows the next, and the screen closes
 * after the last one or by its close button.
 */
class StoryFragment : BaseFragment(R.layout.fragment_story) {

    private lateinit var stories: List<StoryModel>
    /**
     * An index into stories, taken from the arguments and advanced by taps.
     */
    private var position = 0

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        stories = requireArguments().getSerializable(STORIES) as List<StoryModel>
        position = requireArguments().getInt(STORY)
        // Pre-increment: with 3 stories, a tap at index 2 makes position 3, which is not below 3,
        // so the screen closes.
        view.setOnClickListener { if (++position < stories.size) show(view) else popUp() }
        view.findViewById<View>(R.id.ivStoryClose).setOnClickListener { popUp() }
        // Shows the starting story before any tap.
        show(view)
    }

    private fun show(view: View) {
        val story = stories[position]
        view.findViewById<TextView>(R.id.tvStoryTitle).text = story.title
        view.findViewById<TextView>(R.id.tvStoryText).text = story.text
        // Glide bound to the fragment stops the load when the fragment goes away.
        Glide.with(this).load(story.image).into(view.findViewById<ImageView>(R.id.ivStory))
    }

    /**
     * Argument keys shared by args() and onViewCreated.
     */
    companion object {
        private const val STORIES = "stories"
        private const val STORY = "story"

        /** The arguments to open [stories] at [story]. */
        fun args(stories: List<StoryModel>, story: StoryModel) = bundleOf(STORIES to ArrayList(stories), STORY to stories.indexOf(story))
    }
}
