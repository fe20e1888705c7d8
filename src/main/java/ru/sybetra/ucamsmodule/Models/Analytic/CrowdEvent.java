package ru.sybetra.ucamsmodule.Models.Analytic;

/**
 * Event of type "crowd".
 */
public class CrowdEvent extends BaseEvent {
}
