package ru.sybetra.ucamsmodule.Models.Analytic;

/**
 * Event of type "face_recognition".
 */
public class FaceDetectionEvent extends BaseEvent {
}
