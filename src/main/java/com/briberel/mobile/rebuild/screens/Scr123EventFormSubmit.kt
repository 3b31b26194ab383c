/*
 * Sends the event form to the API as a new EventItem, then either leaves the screen or shows the
 * failure.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.Result
import com.briberel.mobile.data.EventItem

/**
 * Suspends until the request finishes, so it must run in a coroutine; it never sets busy to true
 * itself.
 */
suspend fun submitEventForm(
    client: ApiClient,
    nav: NavHostController,
    title: MutableState<String>,
    description: MutableState<String>,
    venue: MutableState<String>,
    date: MutableState<String>,
    audience: MutableState<String>,
    busy: MutableState<Boolean>,
    error: MutableState<String>
) {
    when (val r = client.safe {
        // The text fields are trimmed before sending; audience is passed unchanged.
        client.api.createEvent(
            EventItem(
                title = readEventTitle(title).trim(),
                description = readEventDescription(description).trim(),
                venue = readEventVenue(venue).trim(),
                startsAt = readEventDate(date).trim(),
                endsAt = readEventDate(date).trim(),
                audience = readEventAudience(audience)
            )
        )
    }) {
        is Result.Ok -> nav.popBackStack()
        is Result.Err -> {
            // Busy is cleared only on failure, which lets the user retry; on success the screen is
            // popped instead.
            writeEventBusy(busy, false)
            // Show the first field error, or the general message
            writeEventError(error, r.fields.values.firstOrNull() ?: r.message)
        }
    }
}
