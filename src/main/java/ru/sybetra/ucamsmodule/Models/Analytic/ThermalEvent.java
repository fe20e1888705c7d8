package ru.sybetra.ucamsmodule.Models.Analytic;

/**
 * Event of type "thermal_vision".
 */
public class ThermalEvent extends BaseEvent {
}
