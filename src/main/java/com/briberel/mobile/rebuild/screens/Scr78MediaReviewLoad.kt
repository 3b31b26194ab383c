/*
 * Fetches the media review queue into a shared load state, setting it to Loading first so
 * observers see progress before the result or error replaces it.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.runtime.MutableState
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.data.MediaItem
import com.briberel.mobile.data.Page
import com.briberel.mobile.rebuild.ui.LoadState
import com.briberel.mobile.rebuild.ui.loadStateOf

internal suspend fun loadMediaReview(state: MutableState<LoadState<Page<MediaItem>>>, client: ApiClient) {
    state.value = LoadState.Loading
    state.value = loadStateOf { client.safe { client.api.mediaQueue() } }
}
