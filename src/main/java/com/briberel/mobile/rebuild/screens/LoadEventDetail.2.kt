/*
 * Loads an event, a member total picked by its audience, and attendance for completed events,
 * inside client.safe.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.Result

suspend fun loadEventDetail(client: ApiClient, id: Int): Result<EventDetailData> = client.safe {
    val event = client.api.event(id)
    // kcse queries members(1, 1); every other value, unknown ones included, queries members(0, 1);
    // only total is kept.
    val audience = when (event.audience) {
        "campus" -> client.api.members(0, 1).total
        "kcse" -> client.api.members(1, 1).total
        "branch" -> client.api.members(0, 1).total 
        else -> client.api.members(0, 1).total
    }
    val attendance =
        if (event.status == "completed") {
            // A failed attendance fetch becomes an empty list instead of failing the load.
            runCatching { client.api.eventAttendance(id) }.getOrElse { emptyList() }
        } else {
            emptyList()
        }
    EventDetailData(event, audience, attendance)
}
