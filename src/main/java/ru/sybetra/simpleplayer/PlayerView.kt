package ru.sybetra.simpleplayer

import android.content.Context
import android.util.AttributeSet
import android.view.SurfaceView

/**
 * The view SimplePlayer renders into.
 */
class PlayerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : SurfaceView(context, attrs)
