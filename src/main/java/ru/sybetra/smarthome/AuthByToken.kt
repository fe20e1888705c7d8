/*
 * Passes the token to UcamsManager's user session for authorization and returns its JSON Result.
 */
package ru.sybetra.smarthome

import com.google.gson.JsonElement
import ru.sybetra.ucamsmodule.UcamsManager

suspend fun authByToken(
    tokenSh: String
): Result<JsonElement> = UcamsManager.get().withUser()
    .authByTokenBlocking(tokenSh)
