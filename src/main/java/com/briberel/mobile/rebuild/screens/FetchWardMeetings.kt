/*
 * Fetches the ward meetings page from the API and returns it without changes.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.data.WardMeeting

internal suspend fun fetchWardMeetings(client: ApiClient): com.briberel.mobile.data.Page<WardMeeting> {
    return client.api.wardMeetings()
}
