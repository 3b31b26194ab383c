/*
 * Builds the pending-members screen body in Compose. The composable first hands the load state to
 * StateView with a retry callback and three navigation callbacks. If StateView reports that it
 * drew the state, nothing else is drawn. Otherwise the page results fill a lazy column through the
 * private extension, which receives the same filter state and navController.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.rebuild.ui.KpnCard
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController

import com.briberel.mobile.data.Member
import com.briberel.mobile.data.Page
import com.briberel.mobile.rebuild.nav.navigateTab
import com.briberel.mobile.rebuild.ui.LoadState
import com.briberel.mobile.rebuild.ui.StateView

/**
 * Items are added in a fixed order: the filter-based item, then either the empty-state card or the
 * list item, then the footer note. The filter and footer therefore show even when no member
 * matches.
 */
private fun LazyListScope.scr69PendingMembersLazyListContent(list: List<Member>, filter: MutableState<String>, navController: NavHostController) {
    item { Scr69PendingMembersItem(filter)(this) }
    if (list.isEmpty()) {
        item {
            KpnCard {
                Text(
                    "無符合狀態",
                    color = Color(0xFF777777),
                    style = MaterialTheme.typography.bodySmall,
                    modifier = Modifier.padding(16.dp).fillMaxWidth(),
                )
            }
        }
    }
    // This check is the exact complement of the one above, so exactly one of the two middle items
    // is added.
    if (list.isNotEmpty()) {
        item { scr69PendingMembersItem2(list, navController) }
    }
    item {
        Text(
            "※ 您只能審核與您所管理組別不同的申請者。審核通過後，系統將自動發送通知給申請者。",
            color = Color(0xFF888888),
            style = MaterialTheme.typography.labelMedium,
            modifier = Modifier.fillMaxWidth(),
        )
    }
}

/**
 * The retry callback only increments reload; this composable never fetches data itself.
 */
@Composable
internal fun scr69PendingMembersLambda3(padding: PaddingValues, navController: NavHostController, state: MutableState<LoadState<Page<Member>>>, reload: MutableState<Int>, filter: MutableState<String>) {
    Column(modifier = Modifier.padding(padding), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // StateView renders the non-data states itself and reports whether it did
        if (StateView(
                state.value,
                { reload.value++ },
                { navController.navigate("s03") },
                { navController.navigateTab("s06") },
                { navController.navigateTab("s15") },
            )
        ) return@Column
        // Falls back to an empty list when the state is not Data or its value is not a Page, which
        // shows the empty-state card.
        val list = ((state.value as? LoadState.Data)?.value as? Page<Member>)?.results ?: emptyList()
        LazyColumn(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            scr69PendingMembersLazyListContent(list, filter, navController)
        }
    }
}
