/*
 * Builds a compound control of five material buttons (four directions and a centre) and reports
 * presses and releases to the caller. The inflated binding feeds a map from each button to its
 * direction, and the sizing and listener code all work through that map. In the constructor, the
 * optional XML attributes set the size of every button and icon. A caller then registers either a
 * pair of lambdas or a JoystickPressListener. Both are wired to raw touch events on each button.
 */
package ru.sybetra.smarthome.player.custom_views.joystick

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.FrameLayout
import com.google.android.material.button.MaterialButton
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.databinding.LayoutJoystickControlsBinding

class JoystickView @JvmOverloads constructor(
    context: Context,
    private val attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * Inflated without attaching, so that init can add the root itself; it must come before the
     * map, because property initialisers run in order.
     */
    private val binding = LayoutJoystickControlsBinding.inflate(LayoutInflater.from(context),this,false)

    private val buttonsWithDirections: Map<MaterialButton, JoystickButtonDirection> = mapOf(
        binding.mbUp to JoystickButtonDirection.UP,
        binding.mbDown to JoystickButtonDirection.DOWN,
        binding.mbLeft to JoystickButtonDirection.LEFT,
        binding.mbRight to JoystickButtonDirection.RIGHT,
        binding.mbCentralize to JoystickButtonDirection.CENTER
    )

    /**
     * Runs after both fields are set, so initViews can read the map.
     */
    init {
        addView(binding.root)
        initViews()
    }

    private fun initViews() {
        // With no XML attributes, sizes stay as defined in the inflated layout.
        attrs?.let {
            val ta = context.theme.obtainStyledAttributes(it, R.styleable.JoystickView, 0, 0)
            try {
                // A missing attribute falls back to 92, read as raw pixels.
                val edgeSize = ta.getDimensionPixelSize(
                    R.styleable.JoystickView_joystickButtonSize,
                    DEFAULT_BUTTON_SIZE
                )
                setButtonSize(edgeSize)
                val iconSize = ta.getDimensionPixelSize(
                    R.styleable.JoystickView_joystickIconSize,
                    DEFAULT_ICON_SIZE
                )
                setIconSize(iconSize)
            } finally {
                ta.recycle()
            }
        }
    }

    /**
     * Each call replaces the touch listener on all five buttons, the centre one included.
     */
    fun setDirectionalOnPressListener(
        onPress: (JoystickButtonDirection) -> Unit,
        onRelease: () -> Unit
    ) {
        // A press on the up button calls onPress(UP). A release on any button calls the same
        // onRelease, which gets no direction.
        buttonsWithDirections.forEach { (button, direction) ->
            button.setOnPressListener(
                onPress = { onPress(direction) },
                onRelease = onRelease
            )
        }
    }

    fun setDirectionalOnPressListener(
        listener: JoystickPressListener
    ) {
        val onDirectionalPress: (JoystickButtonDirection) -> Unit =
            { listener.onPress(it) }
        val onRelease: () -> Unit =
            { listener.onRelease() }
        setDirectionalOnPressListener(onDirectionalPress, onRelease)
    }

    private fun setButtonSize(size: Int) {
        buttonsWithDirections.keys.forEach {
            val layoutParams = it.layoutParams
            layoutParams.width = size
            layoutParams.height = size
            // Reassigning the params triggers a new layout pass.
            it.layoutParams = layoutParams
        }
    }

    private fun setIconSize(
        size: Int
    ) {
        buttonsWithDirections.keys.forEach {
            it.iconSize = size
        }
    }

    private fun MaterialButton.setOnPressListener(
        onPress: () -> Unit,
        onRelease: () -> Unit
    ) = setOnTouchListener { _, motionEvent ->
        when (motionEvent.action) {
            MotionEvent.ACTION_DOWN -> onPress()
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> onRelease()
        }
        // Returning false lets the button still process the touch itself.
        false
    }.apply { clipToOutline = true }

    companion object {
        private const val DEFAULT_BUTTON_SIZE = 92
        private const val DEFAULT_ICON_SIZE = 48
    }
}
