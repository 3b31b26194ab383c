package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.core.ApiClient
import kotlinx.coroutines.CoroutineScope

/** Fetches the event together with its attendance and minutes; attendance falls back to an empty list and minutes to null on failure. */
internal suspend fun loadEventDetail(client: ApiClient, id: Int, scope: CoroutineScope): EventDetailData {
    // Unlike attendance and minutes, a failure here is not caught and reaches the caller.
    val ev = client.api.event(id)
    val att = runCatching { client.api.eventAttendance(id) }.getOrDefault(emptyList())
    val accent = runCatching { client.api.minutes(id) }.getOrNull()
    return EventDetailData(ev, att, accent)
}
