/*
 * Renders the claim at index i of items inside a card through StoryClaimContent. It also passes on
 * the coroutine scope, the client, the id and the busy, reload-key and error states. Those are the
 * caller's own holders, so every claim item shares them.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.data.StoryClaim
import com.briberel.mobile.rebuild.ui.KpnCard
import kotlinx.coroutines.CoroutineScope

internal class StoryClaimItem(
    private val items: List<StoryClaim>,
    private val coroutineScope: CoroutineScope,
    private val client: ApiClient,
    private val id: Int,
    private val busy: MutableState<Boolean>,
    private val reloadKey: MutableState<Int>,
    private val error: MutableState<String?>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, i: Int) {
        // i must lie within the bounds of items, or this lookup throws.
        val claim = items[i]
        KpnCard {
            StoryClaimContent(claim, coroutineScope, client, id, busy, reloadKey, error)
        }
    }
}
