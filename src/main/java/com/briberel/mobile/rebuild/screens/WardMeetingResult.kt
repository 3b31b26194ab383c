/*
 * Builds a WardMeeting from the form states and sends it through the API client, returning the
 * meeting the API gives back. As a suspend function object, it can be passed anywhere a suspend ()
 * -> WardMeeting is expected.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.runtime.MutableState
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.data.WardMeeting
import com.briberel.mobile.rebuild.core.RebuildServices

internal class WardMeetingResult(
    private val client: ApiClient,
    private val title: MutableState<String>,
    private val date: MutableState<String>,
    private val time: MutableState<String>,
    private val venue: MutableState<String>,
    private val agenda: MutableState<String>,
) : suspend () -> WardMeeting {
    /**
     * Every field is trimmed. A blank time becomes null, but a blank venue or agenda stays an
     * empty string. The constituency is the current user's ward, or null when there is no current
     * user.
     */
    override suspend fun invoke(): WardMeeting = client.api.createWardMeeting(
        WardMeeting(
            title = title.value.trim(),
            meetingDate = date.value.trim(),
            meetingTime = time.value.trim().ifBlank { null },
            venue = venue.value.trim(),
            agenda = agenda.value.trim(),
            constituencyId = RebuildServices.currentUserValue?.ward,
        )
    )
}
