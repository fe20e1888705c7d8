package ru.dalmevia.camagentmodule.network

import com.google.gson.JsonElement

/** The camera agent's answer: what was asked for sits under "response". */
class ResponseApi(val response: JsonElement?)
