package com.briberel.mobile.rebuild.screens

import androidx.compose.runtime.MutableState
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.data.Member
import com.briberel.mobile.rebuild.ui.LoadState
import com.briberel.mobile.rebuild.ui.loadStateOf

/** Puts the state into loading, then replaces it with the fetched member or the failure. */
suspend fun loadMemberDetail(
    state: MutableState<LoadState<Member>>,
    client: ApiClient,
    id: Int,
) {
    // Set before the suspending fetch, so the screen shows loading until the result or failure
    // replaces it.
    state.value = LoadState.Loading
    state.value = loadStateOf { client.safe { client.api.member(id) } }
}
