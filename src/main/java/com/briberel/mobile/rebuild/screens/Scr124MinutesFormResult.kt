/*
 * Builds a MeetingMinutes record from the form state and sends it to saveMinutes for the given
 * event id, returning the record that call gives back.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.runtime.MutableState

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.data.MeetingMinutes

internal suspend fun scr124MinutesFormResult(
    client: ApiClient,
    id: Int,
    publish: Boolean,
    existing: MutableState<MeetingMinutes?>,
    decisions: MutableState<String>,
    actionPoints: MutableState<String>,
): MeetingMinutes {
    val api = client.api
    // With no loaded record, id is null and attendees are empty. Otherwise the loaded id and
    // attendee list are kept. Decisions fill content and action points fill summary.
    val minutes = existing.value
    return api.saveMinutes(
        id,
        MeetingMinutes(
            id = minutes?.id,
            event = id,
            content = decisions.value.trim(),
            summary = actionPoints.value.trim(),
            attendees_present = existing.value?.attendees_present ?: emptyList(),
            is_published = publish,
        ),
    )
}
