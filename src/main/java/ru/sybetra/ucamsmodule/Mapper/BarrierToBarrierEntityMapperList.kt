/*
 * Maps each barrier in order to an entity; output size and order match the input list.
 */
package ru.sybetra.ucamsmodule.Mapper

import ru.sybetra.ucamsmodule.Models.Barrier.Barrier
import ru.sybetra.ucamsmodule.Models.BarrierEntity

class BarrierToBarrierEntityMapperList {
    fun transform(barriers: List<Barrier>): List<BarrierEntity> =
        barriers.map { BarrierToBarrierEntityMapper().transform(it) }
}
