package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.Result
import com.briberel.mobile.data.EventItem
import com.briberel.mobile.data.Page

/** Loads events through the client's safe call wrapper. */
class EventsPageLoader(private val client: ApiClient) {
    /**
     * The events request runs inside client.safe, and callers read its outcome from the returned
     * Result.
     */
    suspend fun load(): Result<Page<EventItem>> = client.safe { client.api.events() }
}
