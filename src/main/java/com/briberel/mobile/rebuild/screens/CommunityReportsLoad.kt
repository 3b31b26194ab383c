/*
 * Fetches the community reports page through the client and publishes Loading, then the wrapped
 * result, into one shared Compose state.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.runtime.MutableState

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.data.CommunityReport
import com.briberel.mobile.data.Page
import com.briberel.mobile.rebuild.ui.LoadState
import com.briberel.mobile.rebuild.ui.loadStateOf

internal class CommunityReportsLoad(private val state: MutableState<LoadState<Page<CommunityReport>>>, private val client: ApiClient) {
  suspend fun load() {
    // Set first so observers show progress while the request suspends.
    state.value = LoadState.Loading
    state.value = loadStateOf { client.safe { client.api.communityReports() } }
  }
}
