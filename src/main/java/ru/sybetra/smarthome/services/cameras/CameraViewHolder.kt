/*
 * Holds the views of one camera card, each found once by id. It also keeps the camera and adapter
 * position last given through setCamera and setPosition. The tick is shown only by
 * setViewsForCheckbox, and nothing here hides it again. The preview image is reached only through
 * preview().
 */
package ru.sybetra.smarthome.services.cameras

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ru.sybetra.smarthome.R
import ru.sybetra.ucamsmodule.Models.CameraModel

/** A camera card (camera_small_item): its picture, title and address, and a tick when picking. */
class CameraViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    /** Taps on a camera card. */
    interface ICameraClick {
        fun OnClick(view: View, camera: CameraModel, position: Int)
    }

    val shimmer: View = view.findViewById(R.id.flPreview)
    val title: TextView = view.findViewById(R.id.tvTitle)
    val subTitle: TextView = view.findViewById(R.id.tvPostTitle)
    private val checkBox: CheckBox = view.findViewById(R.id.cbSelect)
    private val preview: ImageView = view.findViewById(R.id.ivPreview)

    var camera: CameraModel? = null
        private set
    /**
     * Stays NO_POSITION (-1) until setPosition is called. It is a stored copy and does not follow
     * the row if it moves.
     */
    var cameraPosition = RecyclerView.NO_POSITION
        private set

    fun setCamera(camera: CameraModel) {
        this.camera = camera
    }

    fun setPosition(position: Int) {
        cameraPosition = position
    }

    /** The card is picked by its tick. */
    fun setViewsForCheckbox() {
        checkBox.visibility = View.VISIBLE
    }

    fun setChecked(checked: Boolean) {
        checkBox.isChecked = checked
    }

    fun preview(): ImageView = preview
}
