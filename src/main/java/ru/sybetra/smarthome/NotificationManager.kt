package ru.sybetra.smarthome

/**
 * The app's notification manager; PushBase only keeps a reference to it.
 */
class NotificationManager
