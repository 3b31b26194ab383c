/*
 * Shows the user's own media as a filterable list, or a status view when the shared load state
 * isn't data. The load state, reload counter and filter are MutableState values held by the
 * caller, so reading them here triggers recomposition when they change, and writes made from this
 * screen reach the caller.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.briberel.mobile.data.MediaItem
import com.briberel.mobile.data.Page
import com.briberel.mobile.rebuild.nav.navigateTab
import com.briberel.mobile.rebuild.ui.LoadState
import com.briberel.mobile.rebuild.ui.StateView

internal class Scr77MyMediaContent(
    private val controller: NavHostController,
    private val state: MutableState<LoadState<Page<MediaItem>>>,
    private val reload: MutableState<Int>,
    private val filter: MutableState<String>,
) {
    @Composable
    operator fun invoke(padding: PaddingValues) {
        Column(modifier = Modifier.padding(padding), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            // The list is drawn only when StateView returns false, and the retry callback just
            // adds one to reload.
            if (!StateView(state.value, onRetry = { reload.value = reload.value + 1 }, onSignIn = { controller.navigate("s03") }, onNotFound = { controller.navigateTab("s06") }, onNoPermission = { controller.navigateTab("s15") })) {
                val items = (state.value as? LoadState.Data)?.value?.results.orEmpty()
                // Filter labels must match exactly, but status comparison ignores case, so a
                // "pending" status passes the "Pending" filter; any other label shows every item.
                val visible = when (filter.value) {
                    "Pending" -> items.filter { it.status.equals("PENDING", true) }
                    "Approved" -> items.filter { it.status.equals("APPROVED", true) }
                    else -> items
                }
                LazyColumn(modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
                    item { MyMediaFilter(filter) }
                    // The filter header stays above the empty view, so the user can still change
                    // the filter.
                    if (visible.isEmpty()) item { EmptyMediaView() }
                    // Ids must be unique within the page, because LazyColumn rejects duplicate
                    // keys.
                    items(visible, key = { it.id }) { item -> MediaItemCard(item) }
                }
            }
        }
    }
}
