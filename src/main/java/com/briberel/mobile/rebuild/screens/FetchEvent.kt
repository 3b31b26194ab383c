package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.data.EventItem

/** Load a single event detail — loads the event at [id]. */
suspend fun fetchEvent(apiClient: ApiClient, id: Int): EventItem {
  // Any exception from the call reaches the caller; there is no retry or fallback.
  val api = apiClient.api
  return api.event(id)
}
