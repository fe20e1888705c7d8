package ru.sybetra.smarthome.profile.profile.model

/** A language the app offers (assets/languages.json): its code and its own name. */
data class LanguageModel(val local: String, val name: String)
