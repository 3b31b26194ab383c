package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.Result

internal class TelegramStatusRequest(private val client: ApiClient) : suspend () -> Result<Map<String, Any>> {
    /**
     * Routes the status call through client.safe so callers receive a Result.
     */
    override suspend fun invoke() = client.safe { client.api.telegramStatus() }
}
