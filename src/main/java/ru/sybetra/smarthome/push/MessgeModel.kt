package ru.sybetra.smarthome.push

/**
 * One received push: its data payload, whatever push service delivered it.
 */
class MessgeModel(val data: Map<String, String>)
