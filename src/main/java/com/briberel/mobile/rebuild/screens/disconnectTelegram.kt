/*
 * Calls the Telegram disconnect endpoint through client.safe; success sets a confirmation message
 * and increments reload, while failure puts the error text into message.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.runtime.MutableState

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.Result

internal suspend fun disconnectTelegram(client: ApiClient, message: MutableState<String?>, reload: MutableState<Int>) {
    val response = client.safe { client.api.telegramDisconnect() }
    when (response) {
        is Result.Ok -> { message.value = "Telegram disconnected."; reload.value += 1 }
        is Result.Err -> message.value = response.message
    }
}
