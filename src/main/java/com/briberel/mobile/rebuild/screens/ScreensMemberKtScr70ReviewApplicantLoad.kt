/*
 * Loads one member by id into the shared state. It sets Loading first, then replaces it with the
 * outcome of the guarded API call.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.runtime.MutableState

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.data.Member
import com.briberel.mobile.rebuild.ui.LoadState
import com.briberel.mobile.rebuild.ui.loadStateOf

internal suspend fun scr70ReviewApplicantLoad(state: MutableState<LoadState<Member>>, client: ApiClient, id: Int) {
    state.value = LoadState.Loading
    state.value = loadStateOf { client.safe { client.api.member(id) } }
}
