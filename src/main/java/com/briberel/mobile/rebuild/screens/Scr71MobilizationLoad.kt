/*
 * Loads the filtered mobilization page into shared load state. The state is set to Loading first,
 * then replaced with the result.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.runtime.MutableState
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.data.Member
import com.briberel.mobile.data.Page
import com.briberel.mobile.rebuild.ui.LoadState
import com.briberel.mobile.rebuild.ui.loadStateOf

suspend fun mobilizationLoad(
    state: MutableState<LoadState<Page<Member>>>,
    client: ApiClient,
    selections: MutableState<Map<String, String>>,
) {
    // Setting Loading before the suspending request lets observers of state see that a load is in
    // progress.
    state.value = LoadState.Loading
    state.value = loadStateOf { client.safe { mobilizationPage(client, selections) } }
}
