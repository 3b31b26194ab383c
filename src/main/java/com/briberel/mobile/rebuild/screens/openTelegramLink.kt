/*
 * Fetches a Telegram link from the API and opens its URL with an ACTION_VIEW intent. An API error
 * goes into message, but if starting the activity throws, runCatching swallows it and message
 * stays unchanged.
 */
package com.briberel.mobile.rebuild.screens

import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.compose.runtime.MutableState

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.Result

internal suspend fun openTelegramLink(client: ApiClient, context: Context, message: MutableState<String?>) {
    val response = client.safe { client.api.telegramLink() }
    when (response) {
        is Result.Ok -> runCatching { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(response.value.url))) }
        is Result.Err -> message.value = response.message
    }
}
