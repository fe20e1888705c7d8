package ru.sybetra.ucamsmodule.Network

/**
 * The camera server answered with an error status; responseMessage is the server's text, and the
 * exception's message too (the code when there is none).
 */
class CameraLoadingError(val responseCode: Int, val responseMessage: String?) :
    Exception(responseMessage ?: "$responseCode")
