/*
 * Turns each Result<CameraWifiCheckStatus> from a flow into an Event<Unit> and forwards it to the
 * wrapped collector. A failed Result becomes an error event that carries the exception. A
 * CameraWifiCheckResponse becomes a success or error event. Any other status becomes a loading
 * event.
 */
package ru.sybetra.smarthome.access.addNewDevice.viewModels

import kotlin.Result
import kotlinx.coroutines.flow.FlowCollector
import ru.dalmevia.camagentmodule.models.CameraWifiCheckStatus
import ru.sybetra.smarthome.helpers.Event

internal class CameraWifiCheckEventCollector(
    private val collector: FlowCollector<Event<Unit>>
) : FlowCollector<Result<CameraWifiCheckStatus>> {

    override suspend fun emit(value: Result<CameraWifiCheckStatus>) {
        collector.emit(
            value.fold(
                onSuccess = { data ->
                    when (data) {
                        is CameraWifiCheckStatus.CameraWifiCheckResponse -> {
                            with(data) {
                                // isSuccess and message come from the response. When the check
                                // failed, the response's message is passed as the error text.
                                if (isSuccess) Event.success()
                                else Event.error(message)
                            }
                        }

                        else -> Event.loading()
                    }
                },
                onFailure = { Event.error(null, exception = it) }
            )
        )
    }
}
