/*
 * Copies all eight cached fields of a BarrierEntity into a new Barrier through its constructor, in
 * the constructor's parameter order.
 */
package ru.sybetra.ucamsmodule.Mapper

import ru.sybetra.ucamsmodule.Models.Barrier.Barrier
import ru.sybetra.ucamsmodule.Models.BarrierEntity

class BarrierEntityToBarrierMapper {
    fun transform(entity: BarrierEntity): Barrier = Barrier(
        entity.id, entity.cameras, entity.state, entity.title,
        entity.type, entity.moduleId, entity.timer, entity.isFavourite
    )
}
