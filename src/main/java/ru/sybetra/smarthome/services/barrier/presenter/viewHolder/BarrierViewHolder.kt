/*
 * Shared base of the barrier cards. Once a subclass has set barrier, configureViews sizes the
 * preview block, styles the Open button by the barrier's state, and then fills the preview or
 * shows its error block. Subclasses must supply setButtonStyle and setButtonText and may override
 * the preview hooks, which do nothing here. openBarrier reports the holder's current adapter
 * position together with the barrier to onOpenClick.
 */
package ru.sybetra.smarthome.services.barrier.presenter.viewHolder

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.google.android.material.button.MaterialButton
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.helpers.UtilsUI
import ru.sybetra.ucamsmodule.Helpers.StateOpenButton
import ru.sybetra.ucamsmodule.Models.Barrier.Barrier

/**
 * A barrier's card: its Open button styled by the barrier's state (with the seconds left while it
 * opens), and its cameras' pictures, or an error block when it has none.
 */
abstract class BarrierViewHolder(
    binding: ViewBinding,
    private val onOpenClick: (position: Int, barrier: Barrier) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Set by the subclass's bind before configureViews or openBarrier runs; reading it before then
     * throws.
     */
    lateinit var barrier: Barrier

    val context: Context get() = itemView.context

    open fun configureViews() {
        setPreviewBlockHeight()
        // Any state other than OPENED and ACTIONED gets the disabled style.
        when (barrier.getState()) {
            StateOpenButton.OPENED -> setButtonStyleOpened()
            StateOpenButton.ACTIONED -> {
                // The style resets the label, so the seconds come after it.
                setButtonStyleActioned()
                setButtonText(barrier.timer.toString())
            }
            else -> setButtonStyleDisabled()
        }
        // A null camera list and an empty one both get the unavailable icon, and then neither
        // setPreview nor initViewPager runs.
        if (barrier.cameras.isNullOrEmpty()) {
            setPreviewError(R.drawable.ph_camera_na)
        } else {
            setPreview()
            initViewPager()
        }
    }

    /**
     * bindingAdapterPosition is NO_POSITION (-1) if the row left the adapter before the tap.
     */
    fun openBarrier() = onOpenClick(bindingAdapterPosition, barrier)

    open fun setButtonStyleOpened() = setButtonStyle(
        color = UtilsUI.getPrimaryColor(context),
        icon = R.drawable.ic_lock
    )

    open fun setButtonStyleActioned() = setButtonStyle(
        color = context.getColor(R.color.backgroundContent),
        icon = R.drawable.ic_lock_unlocked_white,
        textColor = R.color.textTertiary
    )

    open fun setButtonStyleDisabled() = setButtonStyle(
        color = context.getColor(R.color.textTertiary),
        icon = R.drawable.ic_btn_open_disabled
    )

    /** [textColor] is a colour resource, the others are values. */
    abstract fun setButtonStyle(
        color: Int,
        icon: Int,
        alpha: Float = 1f,
        textColor: Int = R.color.white,
        iconGravity: Int = MaterialButton.ICON_GRAVITY_TEXT_START
    )

    abstract fun setButtonText(text: String)

    open fun setPreviewBlockHeight() {}

    open fun initViewPager() {}

    open fun setPreview() {}

    open fun setPreviewError(icon: Int) {}
}
