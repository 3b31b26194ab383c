/*
 * Two list screens that fetch a server list 50 items per page and act on one item at a time. The
 * trusted reporters screen loads users, filters them by role on the client, and asks for
 * confirmation in a dialog before calling setUserRole; it then flips a flag that reloads the list.
 * The announcements screen loads the read ids once, then fetches announcements for the shown tab;
 * tapping an unread item marks it read locally before telling the server. Both screens hand their
 * result to LoadState, which picks the loading, empty or content view. Both pass id strings to
 * KpnPagedList, and each row looks its item up again by that id.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.rebuild.nav.R
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.data.AnnouncementDto
import com.briberel.mobile.data.Page
import com.briberel.mobile.data.UserDto
import com.briberel.mobile.rebuild.core.RebuildServices
import com.briberel.mobile.rebuild.ui.KpnScreen
import com.briberel.mobile.rebuild.ui.LoadState
import kotlinx.coroutines.launch

// ─── Trusted reporters ────────────────────────────────────────────────────────

/** Scr 80 — TrustedReporters */
@Composable
fun Scr80TrustedReporters(client: ApiClient, nav: NavHostController) {
    val scope     = rememberCoroutineScope()
    var page      by remember { mutableStateOf(0) }
    var roleFilter by remember { mutableStateOf("All") }
    // Starts as Loading, so the first frame shows the spinner before the effect has run.
    var state     by remember { mutableStateOf<LoadState<Page<UserDto>>>(LoadState.Loading) }
    var dialog    by remember { mutableStateOf<UserDto?>(null) }
    // Holds the exact role string sent to setUserRole and also picks the dialog wording:
    // "promote-trusted" gives the promote texts, and any other value gives the revoke texts.
    var reasonTarget by remember { mutableStateOf("") }
    var busy      by remember { mutableStateOf(false) }
    var actionMsg by remember { mutableStateOf<String?>(null) }
    // Only a change of this value matters, not the value itself; toggling it makes the
    // LaunchedEffect keyed on it run again.
    var refresh   by remember { mutableStateOf(false) }

    // Only a change of page or refresh reruns this. roleFilter is not a key, so changing the filter tab never
    // refetches and only refilters the loaded items.
    LaunchedEffect(page, refresh) {
        state = LoadState.Loading
        // The offset is counted in whole pages, so page 2 asks for users 100 to 149.
        runCatching { client.usersTyped(limit = 50, offset = page * 50) }
            .onSuccess { state = LoadState.Fresh(it) }
            .onFailure { state = LoadState.Empty(it.message ?: "Load failed") }
    }

    // The dialog is open while this is non-null; each row button sets reasonTarget before it sets
    // this, so the dialog reads the right action.
    dialog?.let { u ->
        val actionTitle = if (reasonTarget == "promote-trusted") "Promote to Trusted Reporter" else "Revoke Trusted Reporter Status"
        AlertDialog(
            onDismissRequest = { dialog = null },
            title = { Text(actionTitle) },
            text = {
                Text("$actionTitle for ${u.display_name}?", fontSize = 14.sp)
            },
            confirmButton = {
                val isPromote = reasonTarget == "promote-trusted"
                TextButton(
                    enabled = !busy,
                    onClick = {
                        val uid = u.id ?: run { dialog = null; return@TextButton }
                        busy = true
                        scope.launch {
                            // Success here only means the call threw nothing; the response itself
                            // is not inspected.
                            val ok = runCatching { client.setUserRole(uid, reasonTarget) }.isSuccess
                            actionMsg = if (ok) (if (isPromote) "Promoted" else "Revoked") else "Failed to update role"
                            // Reloads the current page after every attempt, whether it succeeded
                            // or failed.
                            refresh = !refresh
                            // Clearing busy here, inside the coroutine, keeps the confirm button
                            // disabled until the request has finished, so a second tap cannot send
                            // it again.
                            dialog = null; busy = false
                        }
                    }
                ) { Text(if (isPromote) "Promote" else "Revoke") }
            },
            dismissButton = { TextButton(onClick = { dialog = null }) { Text("Cancel") } }
        )
    }

    KpnScreen(title = "Trusted reporters", onBack = { nav.popBackStack() }) {
        Column(Modifier.verticalScroll(rememberScrollState())) {
            // Choosing a tab also resets page to 0; a refetch happens only if page actually
            // changes, because roleFilter is not an effect key.
            KpnFilterBar(tabs = listOf("All", "Approved", "Moderator"), selectedTab = roleFilter, onTabSelected = { roleFilter = it; page = 0 })
            actionMsg?.let { msg ->
                KpnBanner(text = msg, type = BannerType.Success,
                    onDismiss = { actionMsg = null })
            }
            LoadState(
                state         = state,
                onRetry       = { refresh = !refresh },
                hasItems      = { it.items.isNotEmpty() },
                loadingMessage = "Loading users..."
            ) { pg ->
                val wantRole = when (roleFilter) { "Approved" -> "approved"; "Moderator" -> "moderator"; else -> "" }
                // Filters only the 50 users already loaded, while totalItems below still passes
                // the server's total. Spaces are removed before comparing, so a role_title of
                // "Moderator" matches "moderator".
                val users = if (wantRole.isEmpty()) pg.items
                else pg.items.filter { u -> u.role_title?.lowercase()?.replace(" ", "") == wantRole }
                // A null id becomes the string "null", and a duplicated id makes every matching
                // row show the first user with that id.
                KpnPagedList(items = users.map { it.id.toString() }, page = page, pageSize = 50,
                    totalItems = pg.total, onPageChange = { page = it }) { idStr ->
                    val u = users.first { it.id.toString() == idStr }
                    // The match ignores case, so "Trusted Reporter" counts as approved; a null
                    // role_title gives false and shows Promote.
                    val isApproved = u.role_title?.lowercase()?.let { "approved" in it || "trusted" in it } ?: false
                    Row(Modifier.fillMaxWidth().padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
                        MbAvatar(u.display_name)
                        Spacer(Modifier.width(10.dp))
                        Column(Modifier.weight(1f)) {
                            Text(u.display_name, fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
                            Text("@${u.username_generated}", fontSize = 11.sp, color = Color(0xFF9B9B9B))
                        }
                        RoleBadge(u.role_title)
                        Spacer(Modifier.width(6.dp))
                        if (isApproved)
                            // Sets reasonTarget to "revoke", which setUserRole later receives as
                            // the role.
                            KpnSecondaryButton(text = "Revoke", onClick = { reasonTarget = "revoke"; dialog = u })
                        else
                            KpnPrimaryButton(text = "Promote", onClick = { reasonTarget = "promote-trusted"; dialog = u })
                    }
                }
            }
        }
    }
}

// ─── Announcements ────────────────────────────────────────────────────────────

/** Scr 81 — Announcements */
@Composable
fun Scr81Announcements(client: ApiClient, nav: NavHostController) {
    val scope = rememberCoroutineScope()
    val currentUser by RebuildServices.currentUser.collectAsStateWithLifecycle()
    // This is recomputed each time the currentUser flow emits, so the tabs and the add button
    // follow role changes while the screen is open.
    val canCreate = mbCanCreateAnnouncements(currentUser?.role_title)
    var page      by remember { mutableStateOf(0) }
    var tab       by remember { mutableStateOf("Received") }
    // Merges ids read on the server with ids the user taps here; the set only grows while the
    // screen is shown.
    var readIds   by remember { mutableStateOf<Set<Int>>(emptySet()) }
    var state     by remember { mutableStateOf<LoadState<Page<AnnouncementDto>>>(LoadState.Loading) }
    var reload    by remember { mutableStateOf(0) }
    // Runs once when the screen is first shown
    LaunchedEffect(Unit) {
        // The fetched ids are added to the set rather than replacing it, so items tapped before
        // this returns stay marked; a failed fetch is silently ignored.
        runCatching { client.readAnnouncementIds() }
            .onSuccess { ids -> readIds = readIds + ids }
    }

    // Users who cannot create announcements only ever see the received tab
    val shownTab = if (canCreate) tab else "Received"
    // Keyed on shownTab rather than tab, so if canCreate turns false the list refetches as
    // "received" even though tab still holds the old choice.
    LaunchedEffect(page, shownTab, reload) {
        state = LoadState.Loading
        // Any tab name other than the three listed falls back to the "all" filter.
        val filter = when (shownTab.lowercase()) { "received" -> "received"; "scheduled" -> "scheduled"; "sent" -> "sent"; else -> "all" }
        runCatching { client.announcementsTyped(limit = 50, offset = page * 50, filterBy = filter) }
            .onSuccess { state = LoadState.Fresh(it) }
            .onFailure { state = LoadState.Empty(it.message ?: "Load failed") }
    }

    KpnScreen(title = "Announcements", onBack = { nav.popBackStack() },
        fab = if (canCreate) ({
            // Shown only to users who may create announcements, since fab is null otherwise.
            FloatingActionButton(onClick = { nav.navigate(R.S82) }) {
                Icon(Icons.Default.Add, contentDescription = "New announcement")
            }
        }) else null) {
        Column(Modifier.verticalScroll(rememberScrollState())) {
            // Users who cannot create see only the Received tab, so onTabSelected can only pick
            // "Received".
            KpnFilterBar(tabs = if (canCreate) listOf("Received", "Scheduled", "Sent") else listOf("Received"), selectedTab = shownTab, onTabSelected = { tab = it; page = 0 })
            LoadState(
                state         = state,
                onRetry       = { reload++ },
                hasItems      = { it.items.isNotEmpty() },
                loadingMessage = "Loading announcements..."
            ) { pg ->
                KpnPagedList(items = pg.items.map { it.id.toString() }, page = page, pageSize = 50,
                    totalItems = pg.total, onPageChange = { page = it }) { idStr ->
                    val a = pg.items.first { it.id.toString() == idStr }
                    // Read state comes from the local set, so a row turns read as soon as it is
                    // tapped, before the server call ends.
                    val isRead = a.id in readIds
                    KpnAnnouncementItem(
                        title   = a.title,
                        message = if (canCreate) a.message else a.audienceSummary(),
                        date    = (a.sent_at ?: a.publish_date).take(10),
                        type    = a.type,
                        isRead  = isRead,
                        onClick = {
                            if (!isRead) {
                                // Marks the item read locally first. The server call's result is
                                // discarded, so a failed call still leaves the row read until the
                                // screen is rebuilt.
                                readIds = readIds + a.id
                                scope.launch { runCatching { client.markAnnouncementRead(a.id) } }
                            }
                            if (canCreate) nav.navigate(R.s84(a.id))
                        }
                    )
                }
            }
        }
    }
}
