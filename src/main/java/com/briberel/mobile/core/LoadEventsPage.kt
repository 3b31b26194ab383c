/*
 * Fetches one numbered page of events directly from the API.
 */
package com.briberel.mobile.core

import com.briberel.mobile.data.EventItem
import com.briberel.mobile.data.Page

internal suspend fun AppViewModel.loadEventsPage(page: Int): Page<EventItem> = api.events(page)
