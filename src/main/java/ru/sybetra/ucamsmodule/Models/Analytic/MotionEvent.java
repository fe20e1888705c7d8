package ru.sybetra.ucamsmodule.Models.Analytic;

/**
 * Event of type "motion_alarm".
 */
public class MotionEvent extends BaseEvent {
}
