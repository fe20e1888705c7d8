package ru.sybetra.smarthome.main.vpn

import kotlinx.coroutines.flow.FlowCollector

/**
 * Дополнительно проверяет, что пользователь не закрыл баннер.
 * - [model] для получения информации о закрытии
 * - [collector] поток: true, если баннер нужно показывать
 */
class VpnBannerCollector<T>(
    private val collector: FlowCollector<Boolean>,
    private val model: VpnViewModel
) : FlowCollector<T> {

    /**
     * Throws ClassCastException unless values are Boolean; true only while VPN is active and the
     * banner is not closed.
     */
    override suspend fun emit(value: T) =
        collector.emit(value as Boolean && !model.userPressedClose)
}
