/*
 * Subclasses override the four-argument form; the three-argument one forwards with code 0, and
 * both do nothing by default.
 */
package ru.dalmevia.camagentmodule.network

import ru.dalmevia.camagentmodule.Status

/**
 * Receives the outcome of a camera-agent request: its status, data, the server's message and the
 * HTTP code. Answers without a code reach the four-argument form with code 0.
 */
abstract class ResponseWrapper<T> {
    open fun onResponse(status: Status, objectsList: T, responseString: String?) {
        onResponse(status, objectsList, responseString, 0)
    }

    open fun onResponse(status: Status, objectsList: T, responseString: String?, responseCode: Int) {}
}
