package ru.sybetra.smarthome.access.intercom.smartEntryByFace.confirmPhotos

/**
 * Пустой обработчик позиции элемента адаптера
 */
internal object NoOpPhotoClick :
    (Int) -> Unit {
    /**
     * Every photo id is ignored.
     */
    override fun invoke(photoId: Int) {
    }
}
