/*
 * Fetches a single event by id directly from the view model's api.
 */
package com.briberel.mobile.core

import com.briberel.mobile.data.EventItem

internal suspend fun AppViewModel.requestEvent(id: Int): EventItem =
    api.event(id)
