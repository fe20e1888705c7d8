package ru.sybetra.ucamsmodule.Models.Analytic;

/**
 * Event of type "car_number".
 */
public class CarNumberEvent extends BaseEvent {
}
