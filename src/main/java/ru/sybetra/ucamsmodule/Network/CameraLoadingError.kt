package ru.sybetra.ucamsmodule.Network

/**
 * The camera server answered with an error status; responseMessage is the response body.
 */
class CameraLoadingError(val responseCode: Int, val responseMessage: String?) :
    Exception("$responseCode $responseMessage")
