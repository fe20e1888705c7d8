/*
 * LOADING comes before a request, then SUCCESS or ERROR with its outcome.
 */
package ru.dalmevia.camagentmodule

/** The state of a camera-agent request as reported to its ResponseWrapper. */
enum class Status {
    LOADING,
    SUCCESS,
    ERROR
}
