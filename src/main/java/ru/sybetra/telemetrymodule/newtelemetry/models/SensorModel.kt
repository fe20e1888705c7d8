package ru.sybetra.telemetrymodule.newtelemetry.models

import java.io.Serializable

/**
 * A sensor passed between screens as a navigation argument.
 */
class SensorModel : Serializable
