/*
 * Loads ward meetings, then members, into Compose state, one request after the other. A failed
 * meetings request sets the error message, while a failed members request is ignored and leaves
 * the previous map.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.runtime.MutableState

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.Result
import com.briberel.mobile.data.Member
import com.briberel.mobile.data.WardMeeting

internal suspend fun loadWardAttendance(
    client: ApiClient,
    meetings: MutableState<List<WardMeeting>>,
    membersById: MutableState<Map<Int, Member>>,
    loadError: MutableState<String?>,
) {
    val result = client.safe { fetchWardMeetings(client) }
    if (result is Result.Ok) {
        meetings.value = result.value.results
    } else if (result is Result.Err) {
        loadError.value = result.message
    }

    val memberResult = client.safe { fetchMembers(client) }
    if (memberResult is Result.Ok) {
        // Keys members by id, and with duplicate ids the last one wins.
        membersById.value = memberResult.value.results.associateBy { it.id }
    }
}
