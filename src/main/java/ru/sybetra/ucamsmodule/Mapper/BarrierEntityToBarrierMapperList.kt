/*
 * Maps each entity in order with a single mapper; an empty list gives an empty list.
 */
package ru.sybetra.ucamsmodule.Mapper

import ru.sybetra.ucamsmodule.Models.Barrier.Barrier
import ru.sybetra.ucamsmodule.Models.BarrierEntity

class BarrierEntityToBarrierMapperList {
    fun transform(entities: List<BarrierEntity>): List<Barrier> =
        entities.map { BarrierEntityToBarrierMapper().transform(it) }
}
