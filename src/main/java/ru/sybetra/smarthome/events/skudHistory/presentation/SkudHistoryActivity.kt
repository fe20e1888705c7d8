package ru.sybetra.smarthome.events.skudHistory.presentation

import androidx.appcompat.app.AppCompatActivity

/**
 * The intercom call history screen, which the SIP stack opens from a call notification. It shows
 * nothing yet.
 */
class SkudHistoryActivity : AppCompatActivity()
