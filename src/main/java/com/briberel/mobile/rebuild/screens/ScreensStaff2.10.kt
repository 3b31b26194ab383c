/*
 * Builds a staff screen that loads an editorial overview from StaffRepository and shows it as a
 * scrolling list of cards. Scr195EditorialAssistant initialises the repository, fetches the
 * overview in a LaunchedEffect keyed on a reload counter, and lets StateView handle every state
 * that is not data. Once data arrives, the overview is passed down to private card composables.
 * One piece of state is shared: stateFilter is written by the chips in EditorialSourcesPanel and
 * read by the screen, which filters the recent items again on each recomposition without fetching
 * again.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircleOutline
import androidx.compose.material.icons.filled.HourglassEmpty
import androidx.compose.material.icons.filled.MenuBook
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.RssFeed
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.core.StaffRepository
import com.briberel.mobile.rebuild.data.EditorialItemRow
import com.briberel.mobile.rebuild.data.EditorialOverview
import com.briberel.mobile.rebuild.data.EditorialSourceRow
import com.briberel.mobile.rebuild.nav.navigateTab
import com.briberel.mobile.rebuild.ui.KpnScreen
import com.briberel.mobile.rebuild.ui.LoadState
import com.briberel.mobile.rebuild.ui.StateView
import com.briberel.mobile.rebuild.ui.loadStateOf

/**
 * Screen entry point. Retrying from StateView bumps reloadKey, and that starts a fresh fetch; the
 * management cards and source rows appear only when the overview reports can_manage.
 */
@Composable
fun Scr195EditorialAssistant(client: ApiClient, nav: NavHostController) {
    // Runs on every recomposition and comes before the effect below, which queries the repository.
    StaffRepository.ensureInit(client)
    // Null means no filter. It is kept as a MutableState object rather than a delegated var so it
    // can be handed to EditorialSourcesPanel, which writes to it.
    val stateFilter = remember { mutableStateOf<String?>(null) }
    // The only key of the LaunchedEffect; a retry changing it from 0 to 1 cancels and restarts the
    // fetch.
    var reloadKey by remember { mutableStateOf(0) }
    // Starts as Loading, so the first frame shows the loading view before the fetch finishes.
    var state by remember { mutableStateOf<LoadState<EditorialOverview>>(LoadState.Loading) }

    // Runs on first composition and then only when reloadKey changes; changing the filter never
    // triggers a refetch.
    LaunchedEffect(reloadKey) {
        state = loadStateOf { StaffRepository.getEditorialOverview(client) }
    }

    KpnScreen(
        title = "Editorial Assistant",
        onBack = { nav.popBackStack() },
    ) { inner ->
        Column(Modifier.padding(inner), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            // Copied into a local val so the checks and the cast below all use one snapshot of the
            // delegated state.
            val sv = state
            // When StateView returns true it has taken over the display for this state, and
            // nothing below it in the column is drawn.
            if (StateView(sv, onRetry = { reloadKey++ }, onOverview = { nav.navigate("s03") },
                    onMail = { nav.navigateTab("s06") }, onBack = { nav.navigateTab("s15") })) return@Column
            // Any state that is not Data, including one StateView did not handle, also ends the
            // column here.
            val ov = (sv as? LoadState.Data)?.value ?: return@Column

            // The filter runs on the items already loaded. With the filter set to "approved" and
            // items in states pending, approved and approved, two rows remain; with null, all rows
            // remain.
            val recent = ov.recent_items.filter { stateFilter.value == null || it.state == stateFilter.value }

            LazyColumn(
                Modifier.padding(horizontal = 20.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                item { StaffHeroCard(Icons.Default.MenuBook, "Editorial Assistant",
                    "Newsroom triage for the real admin calendar — items waiting, assigned to you, awaiting approval, plus RSS/webhook source health. Pipeline: pending → approved → published. Use Calendar tab to publish.") }
                item { EditorialStatsCard(ov) }

                // Each breakdown card is added only when its collection in the overview is
                // non-empty.
                if (ov.items_by_state.isNotEmpty()) item { EditorialStateBreakdown(ov) }
                if (ov.items_by_kind.isNotEmpty()) item { EditorialKindBreakdown(ov) }

                item { EditorialFooter(ov) }

                item {
                    EditorialSourcesPanel(ov, stateFilter)
                }

                // Items list
                items(recent.size) { i -> EditorialListRow(recent, nav, i) }

                // Without can_manage, neither the shortcuts card nor any source row is added.
                if (ov.can_manage) {
                    item { EditorialManageActions(ov, nav) }
                    items(ov.sources.size) { i -> EditorialSourceItem(ov.sources, i) }
                }

                item { KpnSpacer(24.dp) }
            }
        }
    }
}

/**
 * Shows four triage counts as pills. The overdue line appears only when overdue_items is
 * non-empty; three overdue items give "3 overdue — …".
 */
@Composable
private fun EditorialStatsCard(ov: EditorialOverview) {
    KpnCard {
        Text("Your triage", color = KpnColors.ink, fontSize = 13.sp, fontWeight = FontWeight.SemiBold)
        KpnSpacer(10.dp)
        KpnKeyValuePillGrid(
            listOf(
                "Mine" to ov.my_assigned.toString(),
                "Unassigned" to ov.unassigned.toString(),
                "Approval" to ov.awaiting_approval.toString(),
                "Pending" to ov.pending.toString(),
            ),
        )
        if (ov.overdue_items.isNotEmpty()) {
            KpnSpacer(8.dp)
            KpnText("${ov.overdue_items.size} overdue — scroll to items for due_at",
                color = KpnColors.goldInk, size = 11.sp)
        }
    }
}

/**
 * Takes its numbers from the scalar pending, approved and published counts, not from
 * items_by_state, which only decides whether this card is shown.
 */
@Composable
private fun EditorialStateBreakdown(ov: EditorialOverview) {
    KpnCard {
        KpnCardHeader("By state")
        KpnSpacer(10.dp)
        KpnKeyValuePillGrid(
            listOf("Pending" to ov.pending.toString(),
                "Approved" to ov.approved.toString(),
                "Published" to ov.published.toString()),
        )
    }
}

@Composable
private fun EditorialKindBreakdown(ov: EditorialOverview) {
    KpnCard {
        KpnCardHeader("By kind")
        KpnSpacer(10.dp)
        Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
            // Each entry is destructured as a label and count pair, and take(10) limits the card
            // to ten rows; with fourteen kinds, the first ten in the given order are shown.
            ov.items_by_kind.take(10).forEach { (k, c) ->
                Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                    KpnText(k, color = KpnColors.ink, weight = FontWeight.Medium)
                    KpnText(c.toString(), color = KpnColors.muted)
                }
            }
        }
    }
}

@Composable
private fun EditorialFooter(ov: EditorialOverview) {
    KpnCard {
        KpnText(ov.footer, color = KpnColors.muted, size = 11.sp)
    }
}

/**
 * Shows either the manage summary or a read-only note, then the filter chips and the heading for
 * the item rows that the screen adds after this card.
 */
@Composable
private fun EditorialSourcesPanel(ov: EditorialOverview, stateFilter: MutableState<String?>) {
    KpnCard {
        if (ov.can_manage) {
            KpnCardHeader("Manage")
            KpnSpacer(8.dp)
            KpnKeyValuePillGrid(
                listOf("Sources" to ov.sources.size.toString(),
                    "Banners" to ov.publish_manager.banners.size.toString(),
                    "Perms" to ov.permissions.size.toString()),
            )
        } else {
            KpnText("Not a manage-capable operator — viewing drafts only.",
                color = KpnColors.muted, size = 11.sp)
        }

        // State filter
        val filters = listOf(null, "pending", "approved", "published")
        KpnSpacer(10.dp)
        // The chip for null is labelled "All" and is selected while the filter is null. Tapping
        // any chip writes stateFilter, which recomposes the screen and reruns the filter on recent
        // items.
        LazyRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            items(filters.size) { i ->
                val f = filters[i]
                Chip(selected = if (f == null) stateFilter.value == null else stateFilter.value == f,
                    onSelect = { stateFilter.value = if (f == null) null else f },
                    label = f ?: "All")
            }
        }

        KpnSpacer(10.dp)
        Text("Recent items", color = KpnColors.ink, fontSize = 13.sp, fontWeight = FontWeight.SemiBold)
    }
}

/**
 * The icon is a check only for "published" and an hourglass otherwise. The accent colour follows
 * the same three-way mapping as EditorialStateBadge, so any state other than published or approved
 * falls to ActionPrimary.
 */
@Composable
private fun EditorialListRow(items: List<EditorialItemRow>, nav: NavHostController, index: Int) {
    val it = items[index]
    KpnRow(
        headline = it.title,
        sub = "${it.state} · ${it.kind} · ${it.owner_label}",
        icon = if (it.state == "published") Icons.Default.CheckCircleOutline else Icons.Default.HourglassEmpty,
        accentColor = when (it.state) {
            "published" -> ActionOk; "approved" -> ActionWarning; else -> ActionPrimary
        },
        trailing = { EditorialStateBadge(it.state) },
        onClick = { nav.navigate("s14") },
    )
}

@Composable
private fun EditorialStateBadge(state: String) {
    // Must stay in step with the accent mapping in EditorialListRow so that the badge and the row
    // agree.
    val color = when (state) {
        "published" -> ActionOk; "approved" -> ActionWarning; else -> ActionPrimary
    }
    // The background is the badge colour at 16% alpha. Clip comes before background so the fill
    // takes the rounded corners, and padding after them puts space inside the fill.
    Text(state, color = color, fontSize = 10.sp,
        modifier = Modifier
            .clip(RoundedCornerShape(6.dp))
            .background(color.copy(alpha = 0.16f))
            .padding(horizontal = 6.dp, vertical = 2.dp))
}

/**
 * The button label embeds the "mail" entry of urls. The pill grid counts the three publish-manager
 * lists, and up to eight publish links are listed.
 */
@Composable
private fun EditorialManageActions(ov: EditorialOverview, nav: NavHostController) {
    KpnCard {
        KpnCardHeader("Publish & shortcuts")
        KpnSpacer(10.dp)
        KpnButton("Open Mail / Calendar URL (${ov.urls["mail"]})") {
            nav.navigate("s14")
        }
        KpnSpacer(6.dp)
        KpnKeyValuePillGrid(
            listOf("Home tags" to ov.publish_manager.home_tags.size.toString(),
                "Banners" to ov.publish_manager.banners.size.toString(),
                "Ops links" to ov.publish_manager.ops_links.size.toString()),
        )
        if (ov.publish_links.isNotEmpty()) {
            KpnSpacer(6.dp)
            Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                // Each link key is looked up in urls, and a missing key is shown as "key  → —".
                ov.publish_links.take(8).forEach { k ->
                    KpnText("$k  → ${ov.urls[k] ?: "—"}", color = KpnColors.muted, size = 10.sp)
                }
            }
        }
    }
}

/**
 * A blank name is shown as "(missing name)" and a null active value as a dash. The accent is
 * ActionPrimary only when active is exactly "enabled", and muted for every other value, including
 * null.
 */
@Composable
private fun EditorialSourceItem(sources: List<EditorialSourceRow>, index: Int) {
    val s = sources[index]
    KpnRow(
        headline = s.name.ifBlank { "(missing name)" },
        sub = "${s.integration_type} · p=${s.priority} · ${s.active ?: "—"}",
        icon = Icons.Default.RssFeed,
        accentColor = if (s.active == "enabled") ActionPrimary else KpnColors.muted,
        trailing = { KpnIconButton(Icons.Default.PlayArrow, "Run", {}) },
    )
}
