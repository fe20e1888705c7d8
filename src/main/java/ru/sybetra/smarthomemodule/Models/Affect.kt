package ru.sybetra.smarthomemodule.Models

/** An event of a smart-home device; a higher priority matters more. date is ISO 8601. */
class Affect(val priority: Int, val date: String, val title: String)
