package ru.sybetra.providerStories.model

import java.io.Serializable

/** A story of the provider: its title, picture and text. */
class StoryModel(val title: String, val image: String?, val text: String?) : Serializable
