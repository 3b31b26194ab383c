package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.data.TelegramLink

/** S141 "open Telegram": fetch the Telegram link from the backend. */
internal suspend fun fetchTelegramLinkForOpen(client: ApiClient): TelegramLink =
    client.api.telegramLink()
