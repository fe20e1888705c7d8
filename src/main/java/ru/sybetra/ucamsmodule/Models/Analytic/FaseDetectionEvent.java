package ru.sybetra.ucamsmodule.Models.Analytic;

/**
 * Event of type "face_recognition".
 */
public class FaseDetectionEvent extends BaseEvent {
}
