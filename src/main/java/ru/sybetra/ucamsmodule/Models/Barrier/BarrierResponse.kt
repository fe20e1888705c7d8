/*
 * Devices hold module ids as strings while BarrierModuleModel.id is an Int, so matching them needs
 * a conversion.
 */
package ru.sybetra.ucamsmodule.Models.Barrier

/**
 * A page of barrier devices; extra.module lists the modules the devices refer to by id.
 */
data class BarrierResponse(
    val results: List<BarrierDeviceModel>,
    val extra: Extra,
) {
    data class Extra(val module: List<BarrierModuleModel>)
}
