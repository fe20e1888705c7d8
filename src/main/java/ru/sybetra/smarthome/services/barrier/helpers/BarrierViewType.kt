/*
 * The ordinals double as the adapter's view types: BIG is 0, SMALL is 1.
 */
package ru.sybetra.smarthome.services.barrier.helpers

/** How the barriers are shown: big cards with their cameras, or small ones. */
enum class BarrierViewType {
    BIG,
    SMALL
}
