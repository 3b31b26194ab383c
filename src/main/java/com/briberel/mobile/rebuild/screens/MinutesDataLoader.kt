package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.core.ApiClient

// Each request is made on its own; a failed one yields null.
internal suspend fun minutesData(client: ApiClient, id: Int): MinutesData {
    val event = runCatching { client.api.event(id) }.getOrNull()
    val minutes = runCatching { client.api.minutes(id) }.getOrNull()
    // Either field may be null, or both, when its request failed.
    return MinutesData(minutes, event)
}
