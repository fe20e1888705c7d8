package ru.sybetra.simpleplayer

import android.content.Context
import android.view.View

/**
 * The view SimplePlayer renders into.
 */
class PlayerView(context: Context) : View(context)
