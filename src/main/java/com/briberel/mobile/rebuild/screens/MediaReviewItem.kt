/*
 * Renders one moderation row in a lazy list: a media entry above equal-width Reject and Approve
 * buttons. The class is itself a composable taking the item scope and an index, so it can serve as
 * item content. Both button handlers share the scope, client, reload counter and message states.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.data.MediaItem
import com.briberel.mobile.rebuild.ui.KpnButton
import com.briberel.mobile.rebuild.ui.KpnSecondaryButton

import kotlinx.coroutines.CoroutineScope

internal class MediaReviewItem(
    private val items: List<MediaItem>,
    private val scope: CoroutineScope,
    private val client: ApiClient,
    private val reload: MutableState<Int>,
    private val message: MutableState<String?>,
    private val messageIsError: MutableState<Boolean>,
) : @Composable (LazyItemScope, Int) -> Unit {

    @Composable
    override fun invoke(lazyScope: LazyItemScope, i: Int) {
        // The index must lie within items, or this lookup throws.
        val item = items[i]
        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            MbMediaRow(item)
        Row(verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            // Keyed on scope, client and item only, so the handler is rebuilt when one of these
            // changes, but not when the state holders change.
            val reject = remember(scope, client, item) { RejectMediaAction(scope, client, item, reload, message, messageIsError) }
            KpnSecondaryButton("Reject", reject, modifier = Modifier.weight(1f), true)
            val approve = remember(scope, client, item) { approveAction(scope, client, item, reload, message, messageIsError) }
            // Both buttons use weight 1, so each takes half the row.
            KpnButton("Approve", approve, modifier = Modifier.weight(1f))
            }
        }
    }
}
