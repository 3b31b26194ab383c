package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.data.MeetingMinutes

/** Load one meeting's minutes record — loads the record for the meeting at [id]. */
suspend fun fetchMinutes(apiClient: ApiClient, id: Int): MeetingMinutes {
  // Any exception from the call reaches the caller; there is no retry or fallback.
  val api = apiClient.api
  return api.minutes(id)
}
