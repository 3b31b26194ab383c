/*
 * Maps raw server status codes to display labels and chip tones, and answers two permission checks
 * from the signed-in user held in RebuildServices. It also draws the notification inbox and a
 * single-notification page. The inbox fetches the first page of up to 50 notifications into a
 * LoadState, and StateGate shows loading, error or content. Rows are filtered by type on the
 * device, and a tapped row opens in a panel that can navigate to its route or its detail page.
 * Both screens reload by bumping a counter that keys their LaunchedEffect, and the detail page
 * also reloads when its id changes.
 */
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
import com.briberel.mobile.core.KpnDates
import com.briberel.mobile.data.NotificationItem
import com.briberel.mobile.data.Page
import com.briberel.mobile.rebuild.core.RebuildServices
import com.briberel.mobile.rebuild.nav.R
import com.briberel.mobile.rebuild.ui.EmptyView
import com.briberel.mobile.rebuild.ui.ChipTone
import com.briberel.mobile.rebuild.ui.KpnButton
import com.briberel.mobile.rebuild.ui.KpnButtonVariant
import com.briberel.mobile.rebuild.ui.KpnChip
import com.briberel.mobile.rebuild.ui.KpnFonts
import com.briberel.mobile.rebuild.ui.KpnIcon
import com.briberel.mobile.rebuild.ui.KpnScreen
import com.briberel.mobile.rebuild.ui.KpnSecondaryButton
import com.briberel.mobile.rebuild.ui.KpnTokens
import com.briberel.mobile.rebuild.ui.LoadState
import com.briberel.mobile.rebuild.ui.StateGate
import com.briberel.mobile.rebuild.ui.asset
import com.briberel.mobile.rebuild.ui.go
import kotlinx.coroutines.launch

/**
 * Upper-cases the code so matching ignores case, and several server codes fold into one label:
 * "submitted" and "UNDER_REVIEW" both give "Pending review". Null gives "Draft". An unknown code
 * only has its underscores turned into spaces and keeps its own case, so "IN_EDIT" gives "IN
 * EDIT".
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
 * Picks the tone from the label rather than the raw code, so every alias that mbArticleStatusLabel
 * folds together gets the same colour: "REJECTED" gives "Returned for revision" and so DANGER.
 * Draft, archived, null and unknown codes all fall to NEUTRAL.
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
 * Matches case-insensitively, and "REVIEWED" is shown as "Approved". "PENDING" and
 * "PENDING_REVIEW" stay distinct labels. Unknown codes become sentence case with spaces, so
 * "NEEDS_MORE_INFO" gives "Needs more info".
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

/**
 * Only three codes have fixed labels, and any other code uses the same sentence-case fallback as
 * the report labels, so "ON_HOLD" gives "On hold".
 */
fun mbMediaStatusLabel(status: String): String = when (status.uppercase()) {
    "APPROVED" -> "Approved"
    "REJECTED" -> "Rejected"
    "PENDING" -> "Pending"
    else -> status.replace('_', ' ').lowercase().replaceFirstChar { it.uppercase() }
}

/**
 * Six known codes get fixed labels, and anything else goes through the sentence-case fallback, so
 * "AWAITING_USER" gives "Awaiting user".
 */
fun mbCommunityStatusLabel(status: String): String = when (status.uppercase()) {
    "RESOLVED" -> "Resolved"
    "APPROVED" -> "Approved"
    "PENDING" -> "Pending"
    "UNDER_REVIEW" -> "Under review"
    "REJECTED" -> "Rejected"
    "ESCALATED" -> "Escalated"
    else -> status.replace('_', ' ').lowercase().replaceFirstChar { it.uppercase() }
}

/**
 * True when any capability string contains MEMBER, ADMIN or MANAGE in any case, such as
 * "manage_users". Otherwise it is true only for a signed-in user whose tier is not GENERAL. With
 * no matching capability and no current user it returns false.
 */
internal fun mbCanManageMembers(): Boolean =
    RebuildServices.capabilities.any { it.contains("MEMBER", true) || it.contains("ADMIN", true) || it.contains("MANAGE", true) } ||
        (RebuildServices.currentUserValue?.let { !it.tier.equals("GENERAL", ignoreCase = true) } ?: false)

/**
 * The default argument is read from the current user at each call, so callers can omit it, or pass
 * a title to check another value. Whitespace is trimmed and case ignored, but the title must equal
 * one of the three names exactly. Null or blank returns false.
 */
internal fun mbCanCreateAnnouncements(roleTitle: String? = RebuildServices.currentUserValue?.role_title): Boolean {
    val title = roleTitle?.trim().orEmpty()
    return title.equals("President", ignoreCase = true) ||
        title.equals("Director of Media & Communications", ignoreCase = true) ||
        title.equals("Director of Media and Communications", ignoreCase = true)
}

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
    // Selected type filter, where "All" shows every loaded row. It lives in remember, so it keeps
    // its value when the list is reloaded.
    var type by remember { mutableStateOf("All") }
    // The notification shown in the open panel; null means no panel is drawn.
    var body by remember { mutableStateOf<NotificationItem?>(null) }
    val scope = rememberCoroutineScope()
    var state by remember { mutableStateOf<LoadState<Page<NotificationItem>>>(LoadState.Loading) }
    // Runs on entry and again each time s changes. Setting Loading first makes StateGate show
    // progress during a retry. Any thrown error becomes Err with its message, or "error" when the
    // message is null.
    LaunchedEffect(s) {
        state = LoadState.Loading
        state = runCatching {
            client.getStrict<Page<NotificationItem>>("/api/v1/notifications?page=1&size=50")
        }.fold({ LoadState.Ok(it) }, { LoadState.Err(it.message ?: "error") })
    }
    KpnScreen("Notifications", back = { nav.popBackStack() }) {
        // Retry bumps s, which restarts the LaunchedEffect above.
        StateGate(state = state, empty = "No notifications right now", onRetry = { s++ }) { p ->
            if (p.items.isEmpty()) {
                // An empty page is handled here and the lambda returns early, so neither the
                // filter chips nor the Mark all read action are drawn.
                mbEmpty("No notifications right now")
                return@StateGate
            }
            // Chips come from the loaded page: "All" plus at most five distinct non-null types, in
            // order of first appearance. A sixth type can appear in rows under "All" but gets no
            // chip of its own.
            val types = listOf("All") + p.items.mapNotNull { it.notification_type }.distinct().take(5)
            // Filtering works only on the rows already loaded and compares type strings exactly,
            // so types that differ only in case count as different.
            val visibleItems = if (type == "All") p.items else p.items.filter { it.notification_type == type }
            androidx.compose.foundation.lazy.LazyColumn(Modifier.fillMaxSize(), contentPadding = androidx.compose.foundation.layout.PaddingValues(bottom = 96.dp)) {
                item {
                    Row(Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()).padding(horizontal = 16.dp, vertical = 6.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        // The selected chip is drawn in ink with white text, and the others use
                        // the soft border colour. Tapping a chip only changes type and sends no
                        // request.
                        types.forEach { t ->
                            Box(Modifier.clip(RoundedCornerShape(999.dp)).background(if (type == t) KpnTokens.Ink else KpnTokens.BorderSoft).clickable { type = t }.padding(horizontal = 14.dp, vertical = 9.dp)) {
                                Text(t, fontFamily = KpnFonts.DmSans, fontSize = 12.sp, color = if (type == t) Color.White else KpnTokens.Ink2)
                            }
                        }
                    }
                }
                item {
                    Row(Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 6.dp), verticalAlignment = Alignment.CenterVertically) {
                        Text("Recent", Modifier.weight(1f), fontFamily = KpnFonts.DmSans, fontSize = 12.sp, color = KpnTokens.MutedInk, fontWeight = FontWeight.SemiBold)
                        Row(Modifier.clip(RoundedCornerShape(8.dp)).clickable {
                            // The POST result is ignored, failure included. The list is then
                            // fetched again in the same coroutine, so the reload starts only after
                            // the POST returns. The request is repeated inline rather than bumping
                            // s, so the LaunchedEffect is not restarted.
                            scope.launch {
                                runCatching { client.postStrict<Any>("/api/v1/notifications/read-all", null) }
                                state = LoadState.Loading
                                state = runCatching {
                                    client.getStrict<Page<NotificationItem>>("/api/v1/notifications?page=1&size=50")
                                }.fold({ LoadState.Ok(it) }, { LoadState.Err(it.message ?: "error") })
                            }
                        }.padding(horizontal = 8.dp, vertical = 4.dp)) {
                            Text("Mark all read", fontFamily = KpnFonts.DmSans, fontSize = 12.sp, color = KpnTokens.Royal, fontWeight = FontWeight.SemiBold)
                        }
                    }
                }
                // Tapping a row opens its panel at once. Only rows with is_read false and a
                // non-null id send a PATCH, and its result and failures are ignored. The loaded
                // list is not fetched again here, so the row keeps its dot until the next load.
                items(visibleItems) { n -> mbNotiRow(n) { body = n; if (n.is_read == false) n.id?.let { id -> scope.launch { runCatching { client.patchStrict<Any>("/api/v1/notifications/$id/read", null) } } } } }
            }
            // The panel is composed only while body is set. Tapping the dimmed surface or the
            // close button sets body to null, which removes the panel.
            body?.let { n ->
                Surface(modifier = Modifier.fillMaxSize().clickable { body = null }.then(Modifier), color = KpnTokens.Ink.copy(alpha = 0.5f)) {
                    Column(Modifier.fillMaxSize().clickable(enabled = false) {}.padding(20.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Text(n.title ?: "Notification", Modifier.weight(1f), style = KpnTokens.Type.titleMedium)
                            Row(Modifier.clip(RoundedCornerShape(999.dp)).background(KpnTokens.BluePale).clickable { body = null }.padding(horizontal = 10.dp, vertical = 6.dp)) { Icon(KpnIcon.Close.asset(), "Close", Modifier.size(16.dp), tint = KpnTokens.Royal) }
                        }
                        Surface(color = KpnTokens.Card, shadowElevation = 12.dp, shape = RoundedCornerShape(KpnTokens.Radius.Md), border = BorderStroke(1.dp, KpnTokens.BorderFaint)) {
                            Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                                Text(n.message ?: "", style = KpnTokens.Type.bodyMedium)
                                // Shown only when the notification carries a route, which is
                                // passed to nav.go unchanged after the panel is closed.
                                n.route?.let { route ->
                                    KpnButton("Open source", onClick = { body = null; nav.go(route) }, variant = KpnButtonVariant.Primary, modifier = Modifier.fillMaxWidth(), icon = { Icon(KpnIcon.ArrowForward.asset(), null, modifier = Modifier.size(14.dp)) })
                                }
                                // Its own page (s211) opens its link too, and deletes it.
                                KpnSecondaryButton("Details", { body = null; nav.navigate(R.s211(n.id)) }, Modifier.fillMaxWidth())
                            }
                        }
                    }
                }
            }
        }
    }
}

// -- Scr62NotificationDetail -----------------------------------------------------
@Composable
fun Scr62NotificationDetail(client: ApiClient, nav: NavHostController, id: Int) {
    // Retry counter; bumping it reruns the fetch below.
    var r by remember { mutableStateOf(0) }
    var state by remember { mutableStateOf<LoadState<NotificationItem>>(LoadState.Loading) }
    // Keyed on both id and r, so either a new id for the same composable or a retry starts a new
    // fetch. A failure becomes Err with the exception message, or "error" when the message is
    // null.
    LaunchedEffect(id, r) {
        state = LoadState.Loading
        state = runCatching {
            client.getStrict<NotificationItem>("/api/v1/notifications/$id")
        }.fold({ LoadState.Ok(it) }, { LoadState.Err(it.message ?: "error") })
    }
    KpnScreen("Notification", back = { nav.popBackStack() }) {
        StateGate(state = state, empty = "No notifications right now", onRetry = { r++ }) { n ->
            Column(Modifier.padding(20.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // The badge is Alert-coloured only when is_read is false, and any other value
                    // uses GoldPale.
                    Box(Modifier.size(40.dp).clip(RoundedCornerShape(999.dp)).background(if (n.is_read == false) KpnTokens.Alert else KpnTokens.GoldPale).border(1.dp, KpnTokens.BorderSoft, RoundedCornerShape(999.dp)), contentAlignment = Alignment.Center) { Text("!", fontFamily = KpnFonts.DmSans, fontSize = 16.sp, fontWeight = FontWeight.SemiBold, color = KpnTokens.Alert) }
                    Column(Modifier.weight(1f).padding(start = 12.dp)) {
                        Text(n.title ?: "Notification", style = KpnTokens.Type.titleMedium, maxLines = 1, overflow = TextOverflow.Ellipsis)
                        // A missing type falls back to "System", and created_at is shown as
                        // received. Inbox rows instead format it through KpnDates.dateTime.
                        Text("${n.notification_type ?: "System"} · ${n.created_at ?: ""}", style = KpnTokens.Type.bodySmall.copy(fontSize = 12.sp))
                    }
                    // The read flag sets both label and tone: is_read false gives "Action needed"
                    // in DANGER, and anything else gives "Read" in SUCCESS.
                    KpnChip(if (n.is_read == false) "Action needed" else "Read", if (n.is_read == false) ChipTone.DANGER else ChipTone.SUCCESS)
                }
                Surface(color = KpnTokens.Paper, shadowElevation = 0.dp, shape = RoundedCornerShape(KpnTokens.Radius.Md), border = BorderStroke(1.dp, KpnTokens.BorderFaint)) { Text(n.message ?: "", Modifier.padding(14.dp), style = KpnTokens.Type.bodyMedium) }
                // Uses the same route rule as the inbox panel, but no panel state needs clearing
                // before navigating.
                n.route?.let { route ->
                    KpnButton("Open source", onClick = { nav.go(route) }, variant = KpnButtonVariant.Primary, modifier = Modifier.fillMaxWidth(), icon = { Icon(KpnIcon.ArrowForward.asset(), null, modifier = Modifier.size(14.dp)) })
                }
            }
        }
    }
}

/**
 * Wraps EmptyView with a blank body, so callers pass only the title.
 */
@Composable
private fun mbEmpty(message: String) = EmptyView(title = message, body = "")

/** One inbox row: a dot while unread, the title, the message and when it came. */
@Composable
private fun mbNotiRow(n: NotificationItem, onClick: () -> Unit) {
    // clickable comes before padding, so the tap target and its ripple cover the padded area as
    // well.
    Row(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 20.dp, vertical = 10.dp)) {
        // A read row keeps the 8 dp dot slot but draws it transparent, so titles line up across
        // read and unread rows. The 6 dp top padding moves the dot down toward the title line.
        Box(Modifier.padding(top = 6.dp).size(8.dp).clip(RoundedCornerShape(999.dp)).background(if (n.is_read) Color.Transparent else KpnTokens.Alert))
        Column(Modifier.weight(1f).padding(start = 10.dp)) {
            // A blank title falls back to "Notification". The message below has no line limit, so
            // a long message makes the row taller.
            Text(n.title.ifBlank { "Notification" }, style = KpnTokens.Type.titleMedium, maxLines = 1, overflow = TextOverflow.Ellipsis)
            Text(n.message, style = KpnTokens.Type.bodyMedium)
            Text(KpnDates.dateTime(n.created_at), style = KpnTokens.Type.bodySmall)
        }
    }
}
