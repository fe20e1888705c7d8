/*
 * Each constant carries its server ordering key, which differs from the constant's name.
 */
package ru.sybetra.ucamsmodule

/**
 * Order of the private camera list; title is the ordering key sent to the server.
 */
enum class CameraSorting(val title: String) {
    CAM_ORDER_ADDRESS_ASC("address"),
    CAM_ORDER_USER("order")
}
