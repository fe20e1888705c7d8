package ru.sybetra.smarthome.access.intercom.smartEntryByFace.confirmPhotos

/**
 * Пустой обработчик позиции элемента адаптера
 */
internal object ConfirmPhotosFragmentInitAdapter5 :
    (Int) -> Unit {
    /**
     * Every position is ignored.
     */
    override fun invoke(p1: Int) {
    }
}
