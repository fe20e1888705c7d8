/*
 * Tells how a barrier is controlled; Barrier and BarrierEntity hold it as type.
 */
package ru.sybetra.ucamsmodule.Helpers

/**
 * MODULE: the barrier is opened through a module of the device; DEVICE: through the device itself.
 */
enum class BarrierTypeControlEnum {
    MODULE,
    DEVICE
}
