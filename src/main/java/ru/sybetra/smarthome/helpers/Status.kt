package ru.sybetra.smarthome.helpers

/** The app's screens and the account module report progress with the same states. */
typealias Status = ru.sybetra.authmodule.Status
