/*
 * Converts a completed Retrofit response into a device list for a ResponseWrapper callback;
 * success parses the body's JSON array, while failure logs the error body and reports it.
 */
package ru.dalmevia.camagentmodule

import retrofit2.Response

import ru.dalmevia.camagentmodule.models.Device
import ru.dalmevia.camagentmodule.models.DeviceType
import ru.dalmevia.camagentmodule.network.ResponseApi
import ru.dalmevia.camagentmodule.network.ResponseWrapper

internal class LoadDevicesAction(private val resp: Response<ResponseApi>, private val manager: CamAgentManager,
                                 private val response: ResponseWrapper<List<Device>>, private val type: DeviceType) {

    fun run() {
        if (resp.isSuccessful) {
            val list = manager.gson.fromJson(resp.body()?.response?.asJsonArray.toString(), Array<Device>::class.java).toList()
            // Every parsed device is assigned the type passed to this action before the list is
            // handed on.
            list.forEach { it.type = this.type }
            response.onResponse(Status.SUCCESS, list, null)
        }
        else {
            val err = manager.getMsg(resp.errorBody())
            Utils.printError("-- loadDevices-- Ошибка загрузки камер. Code: ${resp.code()}, $err")
            // On failure, callers get an empty list rather than null, plus the error text and HTTP
            // status code.
            response.onResponse(Status.ERROR, emptyList(), err, resp.code())
        }
    }
}
