package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.Result
import com.briberel.mobile.data.NotificationItem
import com.briberel.mobile.data.Page
import com.briberel.mobile.rebuild.core.RebuildServices
import com.briberel.mobile.rebuild.ui.ChipTone
import com.briberel.mobile.rebuild.ui.KpnScreen
import com.briberel.mobile.rebuild.ui.LoadState
import com.briberel.mobile.rebuild.ui.StateView
import com.briberel.mobile.rebuild.ui.StatusChip
import com.briberel.mobile.rebuild.ui.loadStateOf
import com.briberel.mobile.rebuild.nav.R
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.TextButton
import kotlinx.coroutines.launch

/**
 * Matching ignores case. A null status shows "Draft", while an unknown one keeps its own casing
 * with underscores turned to spaces, so "ON_HOLD" shows "ON HOLD".
 */
internal fun mbArticleStatusLabel(status: String?): String = when (status?.uppercase()) {
    "PUBLISHED" -> "Published"
    "PENDING", "SUBMITTED", "UNDER_REVIEW", "PENDING_REVIEW" -> "Pending review"
    "DRAFT" -> "Draft"
    "RETURNED", "RETURNED_FOR_REVISION", "REJECTED" -> "Returned for revision"
    "ARCHIVED" -> "Archived"
    else -> status?.replace('_', ' ') ?: "Draft"
}

/**
 * The tone is picked from the label, not the raw status, so every status sharing a label shares a
 * tone; for example "REJECTED" gives "Returned for revision" and so DANGER. Renaming a label here
 * needs the matching label in mbArticleStatusLabel changed too, or it falls to NEUTRAL.
 */
internal fun mbArticleStatusTone(status: String?): ChipTone {
    val label = mbArticleStatusLabel(status)
    return when (label) {
        "Published" -> ChipTone.SUCCESS
        "Pending review" -> ChipTone.GOLD
        "Returned for revision" -> ChipTone.DANGER
        else -> ChipTone.NEUTRAL
    }
}

/**
 * Unknown statuses are turned into sentence case, so "ON_HOLD" shows "On hold". An empty status
 * stays empty.
 */
internal fun mbReportStatusLabel(status: String): String = when (status.uppercase()) {
    "APPROVED", "REVIEWED" -> "Approved"
    "REJECTED" -> "Rejected"
    "PENDING", "SUBMITTED" -> "Pending"
    "PENDING_REVIEW" -> "Pending review"
    "ESCALATED" -> "Escalated"
    "DRAFT" -> "Draft"
    "UNDER_REVIEW" -> "Under review"
    "FLAGGED" -> "Flagged"
    else -> status.replace('_', ' ').lowercase().replaceFirstChar { it.uppercase() } }

private fun mbMediaStatusLabel(status: String): String = when (status.uppercase()) {
    "APPROVED" -> "Approved"
    "REJECTED" -> "Rejected"
    "PENDING" -> "Pending"
    else -> status.replace('_', ' ').lowercase().replaceFirstChar { it.uppercase() }
}

private fun mbCommunityStatusLabel(status: String): String = when (status.uppercase()) {
    "RESOLVED" -> "Resolved"
    "APPROVED" -> "Approved"
    "PENDING" -> "Pending"
    "UNDER_REVIEW" -> "Under review"
    "REJECTED" -> "Rejected"
    "ESCALATED" -> "Escalated"
    else -> status.replace('_', ' ').lowercase().replaceFirstChar { it.uppercase() }
}

/**
 * This is true when any capability contains MEMBER, ADMIN or MANAGE in any case, or when a
 * signed-in user's tier is not GENERAL. With no user and no such capability, it is false.
 */
internal fun mbCanManageMembers(): Boolean =
    RebuildServices.capabilities.any { it.contains("MEMBER", true) || it.contains("ADMIN", true) || it.contains("MANAGE", true) } ||
        (RebuildServices.currentUserValue?.let { !it.tier.equals("GENERAL", ignoreCase = true) } ?: false)

/**
 * The default is read at each call, so it follows the current user. A title only matches exactly
 * after trimming, ignoring case, and both the "&" and "and" spellings count. A null title becomes
 * empty and gives false.
 */
internal fun mbCanCreateAnnouncements(roleTitle: String? = RebuildServices.currentUserValue?.role_title): Boolean {
    val title = roleTitle?.trim().orEmpty()
    return title.equals("President", ignoreCase = true) ||
        title.equals("Director of Media & Communications", ignoreCase = true) ||
        title.equals("Director of Media and Communications", ignoreCase = true)
}

/**
 * Unknown scopes are turned into sentence case, so "STATE_TIER" shows "State tier".
 */
private fun mbAnnouncementAudienceLabel(scope: String): String =
    when (scope.uppercase()) {
        "GENERAL" -> "Everyone"
        "WARD_TIER", "WARD" -> "Ward"
        "LGA_TIER", "LGA" -> "LGA"
        "ZONAL", "ZONE" -> "Zone"
        else -> scope.replace('_', ' ').lowercase().replaceFirstChar { it.uppercase() }
    }
// -- Scr16Notifications ----------------------------------------------------------
@Composable
fun Scr16Notifications(client: ApiClient, nav: NavHostController) {
    // Bumped to reload the list.
    var s by remember { mutableStateOf(0) }
    var type by remember { mutableStateOf("All") }
    val scope = rememberCoroutineScope()
    var state by remember { mutableStateOf<LoadState<Page<NotificationItem>>>(LoadState.Loading) }
    // Changing s restarts this effect and cancels any load still running. Setting Loading first
    // makes a retry show progress again.
    LaunchedEffect(s) {
        state = LoadState.Loading
        state = loadStateOf { client.safe { client.api.notifications() } }
    }
    KpnScreen("Notifications", onBack = { nav.popBackStack() }) { pad ->
        Column(Modifier.fillMaxSize().padding(pad)) {
            if (StateView(state, onRetry = { s++ }, onSignIn = { nav.navigate("s03") })) return@Column
            val items = (state as LoadState.Data).value.results
            // "Unread" keeps the notifications not read yet.
            val visibleItems = if (type == "All") items else items.filter { !it.is_read }
            LazyColumn(Modifier.fillMaxSize(), contentPadding = PaddingValues(start = 20.dp, end = 20.dp, bottom = 96.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
                item { MbSeg(listOf("All", "Unread"), type) { type = it } }
                item {
                    // A failed read-all is swallowed and the list is still reloaded, so the screen
                    // always reflects what the server now holds.
                    TextButton({ scope.launch { client.safe { client.api.readAll() }; s++ } }) { Text("Mark all read") }
                }
                // Tapping a row marks it read and opens its detail.
                items(visibleItems) { n ->
                    MbEntryRow(n.title.ifBlank { "Notification" }, (if (n.is_read) "" else "Unread · ") + n.message) {
                        if (!n.is_read) scope.launch { client.safe { client.api.readNotification(n.id) } }
                        nav.navigate(R.s62(n.id))
                    }
                }
            }
        }
    }
}

// -- Scr62NotificationDetail -----------------------------------------------------
@Composable
fun Scr62NotificationDetail(client: ApiClient, nav: NavHostController, id: Int) {
    var r by remember { mutableStateOf(0) }
    var state by remember { mutableStateOf<LoadState<NotificationItem>>(LoadState.Loading) }
    // The effect is keyed on id as well as r, so opening another notification reloads it.
    LaunchedEffect(id, r) {
        state = LoadState.Loading
        // There is no detail path: the notification is found in the inbox; a missing one shows Empty.
        state = when (val inbox = client.safe { client.api.notifications() }) {
            is Result.Ok -> inbox.value.results.firstOrNull { it.id == id }?.let { LoadState.Data(it) } ?: LoadState.Empty
            is Result.Err -> LoadState.Failed(inbox)
        }
    }
    KpnScreen("Notification", onBack = { nav.popBackStack() }) { pad ->
        Column(Modifier.fillMaxSize().padding(pad).padding(20.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            if (StateView(state, onRetry = { r++ }, onSignIn = { nav.navigate("s03") })) return@Column
            val n = (state as LoadState.Data).value
            MbTitle(n.title.ifBlank { "Notification" })
            StatusChip(if (!n.is_read) "Action needed" else "Read", if (!n.is_read) ChipTone.DANGER else ChipTone.SUCCESS)
            MbInfoRow("Type", n.notification_type ?: n.notif_type)
            MbInfoRow("Received", n.created_at ?: "")
            Text(n.message)
        }
    }
}
