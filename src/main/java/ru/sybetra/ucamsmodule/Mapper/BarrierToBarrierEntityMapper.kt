/*
 * Fills a new BarrierEntity through its setters so all eight Barrier fields survive a round trip;
 * cameras is assigned by reference, so both objects share one list.
 */
package ru.sybetra.ucamsmodule.Mapper

import ru.sybetra.ucamsmodule.Models.Barrier.Barrier
import ru.sybetra.ucamsmodule.Models.BarrierEntity

class BarrierToBarrierEntityMapper {
    fun transform(barrier: Barrier): BarrierEntity = BarrierEntity().apply {
        id = barrier.id
        cameras = barrier.cameras
        state = barrier.getState()
        title = barrier.title
        type = barrier.type
        moduleId = barrier.moduleId
        timer = barrier.timer
        isFavourite = barrier.isFavourite
    }
}
