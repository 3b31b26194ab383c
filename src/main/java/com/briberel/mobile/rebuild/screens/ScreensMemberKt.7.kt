/*
 * Renders a form that broadcasts an announcement through the API client, and replaces the form
 * with a notice when the signed-in member's role may not create announcements. On first
 * composition one effect loads the current user into the shared services holder if none is cached,
 * and another loads the zone list and preselects its first entry. The form keeps scope, zone,
 * priority, title and body in local state. The footer button sends them as one announcement input.
 * On success a shared submitted flag turns the form into a confirmation card and the footer button
 * into Done.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.SingleChoiceSegmentedButtonRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.data.AnnouncementInput
import com.briberel.mobile.data.Zone
import com.briberel.mobile.rebuild.core.RebuildServices
import com.briberel.mobile.rebuild.ui.KpnButton
import com.briberel.mobile.rebuild.ui.KpnCard
import com.briberel.mobile.rebuild.ui.KpnScreen
import com.briberel.mobile.rebuild.ui.KpnSectionHeader
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun Scr82AnnouncementCreate(client: ApiClient, nav: NavHostController) {
    // The scope is tied to this composition, so a broadcast still in flight is cancelled if the
    // screen leaves composition.
    val scope = rememberCoroutineScope()
    // Follows the shared current-user flow, so this value updates once the effect below calls
    // setCurrentUser.
    val me by RebuildServices.currentUser.collectAsStateWithLifecycle()
    // Starts true when a user is already cached, so the role guard can apply on the first frame;
    // otherwise it stays false until the fetch below ends.
    var userFinishedLoading by remember { mutableStateOf(RebuildServices.currentUserValue != null) }
    // Fetch the current user so `voter_number` (shown read-only under "Will appear as")
    // and `role_title` (for the screen-level role guard) are populated.
    LaunchedEffect(Unit) {
        // Fetches only when nothing is cached; a failed fetch is swallowed, and the user then
        // stays null.
        if (RebuildServices.currentUserValue == null) {
            runCatching { client.currentUser() }.onSuccess { RebuildServices.setCurrentUser(it.user) }
        }
        // Set whether the fetch succeeded or failed, so the guard is not held back indefinitely.
        userFinishedLoading = true
    }
    // Passes null when no user is loaded; this flag drives both the guard and which scope segments
    // are offered.
    val canCreateAnnouncements = mbCanCreateAnnouncements(me?.role_title)

    // Zone picker fields only show for scopes that target a specific zone.
    var scopeKey by remember { mutableStateOf("Everyone") }
    var zones by remember { mutableStateOf<List<Zone>>(emptyList()) }
    var pickedZone by remember { mutableStateOf<Zone?>(null) }
    // Holds a pair: the first value is the code sent to the server and the second is the label
    // shown on the segment.
    var priority by remember { mutableStateOf("NORMAL" to "Normal") }
    var title by remember { mutableStateOf("") }
    var body by remember { mutableStateOf("") }
    var submitting by remember { mutableStateOf(false) }
    var submitError by remember { mutableStateOf<String?>(null) }
    var submitted by remember { mutableStateOf(false) }

    LaunchedEffect(Unit) {
        // A failed zone request leaves the list empty rather than showing an error.
        zones = runCatching { client.zones().items }.getOrDefault(emptyList())
        // Preselects the first zone only if the user has not already picked one. With an empty
        // list the selection stays null, which keeps Zone-scope submission disabled.
        if (pickedZone == null) pickedZone = zones.firstOrNull()
    }

    // Members whose role may not create announcements get a notice instead of the form.
    if (userFinishedLoading && me != null && !canCreateAnnouncements) {
        // The guard applies only once loading has finished and a user is known. While the user is
        // still loading, or if the fetch failed, the form below is shown.
        KpnScreen(title = "New announcement", onBack = { nav.popBackStack() }) {
            KpnCard {
                Column(
                    modifier = Modifier.padding(16.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    Text(
                        "This feature is available to members appointed as Zone Executive Officers or above.",
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }
            }
        }
        // Returning early keeps the form and its footer from being composed at all for a member
        // without permission.
        return
    }

    KpnScreen(
        title = "New announcement",
        onBack = { nav.popBackStack() },
        footer = {
            val selectedZoneId = pickedZone?.id
            val canSubmit = !submitting && !submitted &&
                title.isNotBlank() && body.isNotBlank() &&
                (scopeKey != "Zone" || selectedZoneId != null)
            if (submitted) {
                // Shown only after a successful broadcast; it leaves the screen, because the form
                // cannot be sent twice.
                KpnButton(label = "Done", onClick = { nav.popBackStack() }, fillWidth = true)
            } else {
                // The button is disabled while sending, after success, when title or body is
                // blank, or when Zone is chosen with no zone picked. For example, Zone scope with
                // an empty zone list gives a null id and a disabled button.
                Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                    KpnButton(
                        label = when {
                            submitting -> "Broadcasting…"
                            else -> "Broadcast"
                        },
                        onClick = {
                            submitError = null; submitting = true
                            scope.launch {
                                runCatching {
                                    client.createAnnouncement(
                                        AnnouncementInput(
                                            title = title,
                                            body = body,
                                            scope = scopeKey.uppercase(),
                                            zone_id = if (scopeKey == "Zone") selectedZoneId else null,
                                            priority = priority.first,
                                        )
                                    )
                                    // Reached only if the create call returns without throwing; on
                                    // an exception its message is shown instead.
                                    submitted = true
                                }.onFailure { submitError = it.rebuildMessage }
                                // Runs after both success and failure, so the button always leaves
                                // its loading state.
                                submitting = false
                            }
                        },
                        enabled = canSubmit,
                        loading = submitting,
                        fillWidth = true,
                    )
                    // The error text appears under the button only while a failure message is set,
                    // and is cleared by the next attempt.
                    submitError?.let { Text(it, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodySmall) }
                }
            }
        },
    ) {
        // Recomputed from the same role title as the outer flag, so both give the same result
        // within a frame.
        val canCreateAnnouncements = mbCanCreateAnnouncements(me?.role_title)
        // After success the confirmation replaces the form, so its fields can no longer be edited.
        if (submitted) {
            KpnCard {
                Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    Text("Announcement broadcast", style = MaterialTheme.typography.titleMedium)
                    Text(
                        "Reps have been notified and will see the message on the push.",
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }
            }
        } else {
            KpnCard {
                Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                    // Scope chips, filtered by what the role may target.
                    val allowed = scopeOptions.filter { when (it) {
                        "Everyone" -> true
                        "Zone" -> canCreateAnnouncements
                        "Lga" -> false
                        else -> false
                    }}
                    // Only the filtered scopes become segments. Lga and any unknown label are
                    // never offered, and Zone appears only for roles that pass the check. The
                    // index and the allowed count give each segment its position shape.
                    SingleChoiceSegmentedButtonRow(modifier = Modifier.fillMaxWidth()) {
                        allowed.forEachIndexed { idx, s ->
                            SegmentedButton(
                                selected = scopeKey == s,
                                onClick = { scopeKey = s },
                                shape = SegmentedButtonDefaults.itemShape(idx, allowed.size),
                            ) { Text(s, style = MaterialTheme.typography.labelSmall) }
                        }
                    }

                    // Zone picker, shown only when the target scope is Zone and the role allows it.
                    if (scopeKey == "Zone" && canCreateAnnouncements) {
                        // This flag exists only while the picker is shown, so switching away from
                        // Zone discards whether the menu was open.
                        var zoneExpanded by rememberSaveable { mutableStateOf(false) }
                        ExposedDropdownMenuBox(expanded = zoneExpanded, onExpandedChange = { zoneExpanded = it }) {
                            // The field is read-only and shows the picked zone's name, or is empty
                            // when none is picked. menuAnchor positions the dropdown against it.
                            OutlinedTextField(
                                value = pickedZone?.name ?: "",
                                onValueChange = {},
                                readOnly = true,
                                label = { Text("Zone") },
                                trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded = zoneExpanded) },
                                modifier = Modifier.fillMaxWidth().menuAnchor(),
                                singleLine = true,
                            )
                            ExposedDropdownMenu(expanded = zoneExpanded, onDismissRequest = { zoneExpanded = false }) {
                                // Choosing an entry records the zone and closes the menu in the
                                // same click.
                                zones.forEach { z ->
                                    DropdownMenuItem(text = { Text(z.name) }, onClick = { pickedZone = z; zoneExpanded = false })
                                }
                            }
                        }
                    }

                    // Priority chips
                    SingleChoiceSegmentedButtonRow(modifier = Modifier.fillMaxWidth()) {
                        // Selection compares only the code half of each pair, so equal codes
                        // highlight the same segment.
                        priorities.forEachIndexed { idx, p ->
                            SegmentedButton(
                                selected = priority.first == p.first,
                                onClick = { priority = p },
                                shape = SegmentedButtonDefaults.itemShape(idx, priorities.size),
                            ) { Text(p.second, style = MaterialTheme.typography.labelSmall) }
                        }
                    }

                    // Input is cut to 80 characters, so pasting 100 characters keeps the first 80.
                    OutlinedTextField(
                        value = title, onValueChange = { title = it.take(80) },
                        label = { Text("Title") }, singleLine = true, modifier = Modifier.fillMaxWidth(),
                    )
                    // Input is capped at 1000 characters, and the field has a fixed 180 dp height.
                    OutlinedTextField(
                        value = body, onValueChange = { body = it.take(1000) },
                        label = { Text("Body") }, modifier = Modifier.fillMaxWidth().height(180.dp),
                    )

                    // "Will appear as" identity attribution. The voter number is read-only:
                    // it identifies the author of the post, not an editable value.
                    KpnSectionHeader("Will appear as")
                    // Shows a dash when there is no user, no voter number, or a blank one. The
                    // field is read-only, so the author's number cannot be changed here.
                    OutlinedTextField(
                        value = me?.voter_number?.ifBlank { "—" } ?: "—",
                        onValueChange = {},
                        readOnly = true,
                        label = { Text("Printed Voter Number") },
                        modifier = Modifier.fillMaxWidth(),
                        singleLine = true,
                    )
                    // Static guidance that tells the member where the voter number can be changed.
                    Text(
                        "This is your voter number on file. To change it, update your profile or contact KPN support.",
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                }
            }
        }
    }
}
