/*
 * Barrier and BarrierEntity hold it as state, and the mappers copy it unchanged.
 */
package ru.sybetra.ucamsmodule.Helpers

/**
 * State of a barrier's open button. ACTIONED is the countdown after an open request.
 */
enum class StateOpenButton {
    OPENED,
    ACTIONED,
    DISABLED
}
