/*
 * Keeps the server's text apart from the constant name.
 */
package ru.sybetra.ucamsmodule.Models.Barrier

/**
 * Which way a barrier camera looks; direction is the server's value.
 */
enum class CameraDirectionEnum(val direction: String) {
    ENTRANCE("entrance"),
    EXIT("exit")
}
