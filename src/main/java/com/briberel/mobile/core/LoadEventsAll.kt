/*
 * Fetches events page by page through allPages and wraps the gathered items in a single Page.
 */
package com.briberel.mobile.core

import com.briberel.mobile.data.EventItem
import com.briberel.mobile.data.Page

internal suspend fun AppViewModel.loadEventsAll(): Page<EventItem> {
    val all = allPages { loadEventsPage(it) }
    return Page(results = all)
}
