/*
 * Camera rows carry their own tap callbacks. cameraClick may be null; favoriteClick may not.
 */
package ru.sybetra.smarthome.services.cameras.adapter

import ru.sybetra.ucamsmodule.Models.CameraModel

/** A row of the camera search: a camera, or the header of the cameras below it. */
sealed class DataModel {
    class Camera(
        val camera: CameraModel,
        val cameraClick: ((CameraModel) -> Unit)?,
        val favoriteClick: (CameraModel) -> Unit
    ) : DataModel()

    class Header(val title: String) : DataModel()
}
