/*
 * Loads the myMedia page into a state holder owned by the caller and reports progress and outcome
 * through LoadState.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.data.MediaItem
import com.briberel.mobile.data.Page
import com.briberel.mobile.rebuild.ui.LoadState
import com.briberel.mobile.rebuild.ui.loadStateOf

@Composable
internal fun ScreensMemberScr77MyMediaLoad(
    state: MutableState<LoadState<Page<MediaItem>>>,
    client: ApiClient,
) {
    // Keyed on client, so the request reruns only when a different client instance is passed. The
    // state is set to Loading first so the screen shows progress until loadStateOf returns.
    LaunchedEffect(client) {
        state.value = LoadState.Loading
        state.value = loadStateOf { client.safe { client.api.myMedia() } }
    }
}
