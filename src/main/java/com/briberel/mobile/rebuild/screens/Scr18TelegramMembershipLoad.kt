/*
 * Sets the shared state to Loading, then to whatever loadStateOf makes of the membership fetch, so
 * anyone observing the state sees both steps in that order.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.runtime.MutableState
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.ui.LoadState
import com.briberel.mobile.rebuild.ui.loadStateOf

class Scr18TelegramMembershipLoad(
    private val state: MutableState<LoadState<Map<String, Any?>>>,
    private val client: ApiClient,
) {
    suspend operator fun invoke() {
        state.value = LoadState.Loading
        state.value = loadStateOf { client.loadTelegramMembership() }
    }
}
