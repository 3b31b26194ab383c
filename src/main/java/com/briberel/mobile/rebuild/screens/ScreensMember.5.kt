/*
 * Two Compose screens backed by ApiClient: one marks ward meeting attendance and one edits the
 * signed-in member's profile. The attendance screen loads the meeting list and member directory
 * once, then refetches attendance whenever the selected meeting changes. Switch toggles edit only
 * the local records, and Save sends every record to the server one call at a time. The profile
 * screen copies the fetched member into editable fields, saves them as a ProfilePatch, and then
 * refetches the member to refresh the form. Each screen uses a saving flag to disable its buttons
 * and shows a result message in error or gold tone.
 */
package com.briberel.mobile.rebuild.screens

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Switch
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.ApiException
import com.briberel.mobile.core.CachedAvatar
import com.briberel.mobile.data.AttendanceRecord
import com.briberel.mobile.data.Member
import com.briberel.mobile.data.ProfilePatch
import com.briberel.mobile.data.WardMeeting
import com.briberel.mobile.rebuild.ui.KpnAvatar
import com.briberel.mobile.rebuild.ui.KpnButton
import com.briberel.mobile.rebuild.ui.KpnCard
import com.briberel.mobile.rebuild.ui.KpnChip
import com.briberel.mobile.rebuild.ui.KpnEmptyState
import com.briberel.mobile.rebuild.ui.LoadingView
import com.briberel.mobile.rebuild.ui.KpnScreen
import com.briberel.mobile.rebuild.ui.KpnSwissCard
import com.briberel.mobile.rebuild.ui.KpnText
import com.briberel.mobile.rebuild.ui.KpnTextField
import com.briberel.mobile.rebuild.ui.KpnTokens
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

/**
 * A meetingIdArg of 0 means no meeting is preselected; the attendance effect ignores 0 until a
 * chip is tapped.
 */
@Composable
fun Scr20WardAttendance(client: ApiClient, nav: NavHostController, meetingIdArg: Int = 0) {
    val scope = rememberCoroutineScope()
    // remember has no key, so a later change to meetingIdArg does not reset the selection after
    // first composition.
    var selectedMeetingId by remember { mutableStateOf(meetingIdArg) }
    var meetings by remember { mutableStateOf<List<WardMeeting>>(emptyList()) }
    var members by remember { mutableStateOf<Map<Int, Member>>(emptyMap()) }
    // Null means attendance is still loading or failed to load, which differs from an empty list
    // that renders an empty column.
    var records by remember { mutableStateOf<List<AttendanceRecord>?>(null) }
    var filter by remember { mutableStateOf("") }
    var saving by remember { mutableStateOf(false) }
    var saveMessage by remember { mutableStateOf<String?>(null) }
    var saveFailed by remember { mutableStateOf(false) }
    var error by remember { mutableStateOf<String?>(null) }

    // Loads the meeting list and the member directory once.
    LaunchedEffect(Unit) {
        try {
            val meetingsPayload = client.wardMeetings()
            // Dates compare as strings, so the order is lexicographic descending; a null date
            // becomes "" and sorts last.
            meetings = meetingsPayload.results.sortedByDescending { it.meetingDate ?: "" }
            // Only one page is requested, so members beyond the first 10000 are absent from the
            // map and show as "Unknown".
            val membersPayload = client.members(page = 1, perPage = 10000)
            // If two members share an id, associateBy keeps the last one.
            members = membersPayload.results.associateBy { it.id }
        } catch (e: Exception) {
            // If the meetings call succeeded but the members call failed, the meeting chips still
            // show alongside this error.
            error = e.message ?: "Failed to load ward meetings."
        }
    }

    // Changing selectedMeetingId cancels the running fetch and starts a new one for the new id.
    LaunchedEffect(selectedMeetingId) {
        if (selectedMeetingId == 0) return@LaunchedEffect
        // Clearing records first stops the previous meeting's rows from showing or being saved
        // under the new meeting while the fetch runs.
        records = null
        error = null
        try {
            records = client.wardMeetingAttendance(selectedMeetingId).results
        } catch (e: ApiException) {
            error = e.message
            records = null
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            error = e.message ?: "Failed to load attendance."
            records = null
        }
    }

    // Changes only local state: on maps to "present" and off maps to "absent_with_notice". Any
    // other server status shows as off until toggled. Does nothing while records is null.
    fun updateAttendance(memberId: Int, present: Boolean) {
        records?.let { old ->
            records = old.map {
                if (it.memberId == memberId) it.copy(status = if (present) "present" else "absent_with_notice") else it
            }
        }
    }

    KpnScreen(
        title = "Ward meeting",
        onBack = { nav.popBackStack() },
        bottomBar = if (selectedMeetingId != 0 && records != null) {
            {
                KpnButton(
                    text = "Save",
                    onClick = {
                        saving = true
                        saveMessage = null
                        scope.launch {
                            // Captured once, so every update in this save targets the same meeting
                            // id.
                            val meetingId = selectedMeetingId
                            try {
                                // Every record is sent, changed or not, one suspend call after
                                // another. The first failure stops the loop, and updates already
                                // sent are not rolled back here.
                                records?.forEach {
                                    client.updateAttendance(meetingId, it.memberId, it.status)
                                }
                                saveMessage = "Attendance saved."
                                saveFailed = false
                            } catch (e: ApiException) {
                                saveMessage = e.message
                                saveFailed = true
                            } catch (e: Exception) {
                                saveMessage = e.message ?: "Failed to save attendance."
                                saveFailed = true
                            }
                            // Runs after both success and failure, so the button becomes enabled
                            // again.
                            saving = false
                        }
                    },
                    enabled = !saving,
                    fullWidth = true,
                    modifier = Modifier.padding(KpnTokens.Spacing.md)
                )
            }
        } else null
    ) {
        Column(Modifier.fillMaxSize()) {
            error?.let { KpnCard(Modifier.padding(KpnTokens.Spacing.md)) { KpnText(it, tone = KpnText.Tone.Error) } }
            saveMessage?.let {
                KpnCard(Modifier.padding(KpnTokens.Spacing.md)) {
                    KpnText(it, tone = if (saveFailed) KpnText.Tone.Error else KpnText.Tone.Gold)
                }
            }
            // Meetings is empty until the first fetch returns, so this message also shows while
            // that fetch is still loading.
            if (meetings.isEmpty()) {
                KpnEmptyState("No ward meetings configured.", Modifier.fillMaxWidth())
            } else {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = KpnTokens.Spacing.md),
                    horizontalArrangement = Arrangement.spacedBy(KpnTokens.Spacing.xs)
                ) {
                    meetings.forEach { meeting ->
                        KpnChip(
                            text = meeting.displayName ?: "Meeting ${meeting.meetingNumber}",
                            selected = selectedMeetingId == meeting.id,
                            onClick = { selectedMeetingId = meeting.id }
                        )
                    }
                }
                KpnTextField(filter, { filter = it }, "Search members")
                // With records null, the spinner shows only when there is no error; it also stays
                // up before any meeting is chosen, because records remains null then.
                if (records == null) {
                    if (error == null) LoadingView()
                } else {
                    // Matching is case-insensitive on the trimmed query, so " ann " matches
                    // "Joanne". A blank query shows every row, and members missing from the
                    // directory match only a blank query.
                    val visible = records.orEmpty().filter {
                        filter.isBlank() ||
                            (members[it.memberId]?.displayName() ?: "").contains(filter.trim(), ignoreCase = true)
                    }
                    LazyColumn(contentPadding = PaddingValues(KpnTokens.Spacing.md), verticalArrangement = Arrangement.spacedBy(KpnTokens.Spacing.xs)) {
                        // Keying by memberId keeps row identity across toggles, so memberId must
                        // be unique within records.
                        items(visible, key = { it.memberId }) { row ->
                            KpnCard {
                                Row(verticalAlignment = Alignment.CenterVertically) {
                                    Column(Modifier.weight(1f)) {
                                        KpnText("Member #${row.memberId}")
                                        KpnText(members[row.memberId]?.displayName() ?: "Unknown", tone = KpnText.Tone.Secondary)
                                    }
                                    Switch(checked = row.status == "present", onCheckedChange = { updateAttendance(row.memberId, it) })
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Edits the current member's name, phone, bio and avatar URL. The email is shown but never sent.
 */
@Composable
fun Scr58EditProfile(client: ApiClient, nav: NavHostController) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Incrementing this from Retry reruns the load effect.
    var reloadKey by remember { mutableStateOf(0) }
    var profile by remember { mutableStateOf<Member?>(null) }
    var loadError by remember { mutableStateOf<String?>(null) }
    var name by remember { mutableStateOf("") }
    var phone by remember { mutableStateOf("") }
    var email by remember { mutableStateOf("") }
    var bio by remember { mutableStateOf("") }
    var avatarUrl by remember { mutableStateOf("") }
    var avatar by remember { mutableStateOf<CachedAvatar?>(null) }
    var saving by remember { mutableStateOf(false) }
    var message by remember { mutableStateOf<String?>(null) }
    var messageIsError by remember { mutableStateOf(false) }

    // Runs on first composition and on every Retry, copying server values into the editable
    // fields.
    LaunchedEffect(reloadKey) {
        loadError = null
        try {
            val me = client.me()
            profile = me
            // Uses the label when the member has no name.
            name = me.name ?: me.label.orEmpty()
            phone = me.phone.orEmpty()
            email = me.email.orEmpty()
            bio = me.bio.orEmpty()
            avatarUrl = me.avatarUrl.orEmpty()
            // The bitmap is fetched from the server URL, not from the editable avatarUrl field.
            avatar = client.loadCachedAvatar(me.avatarUrl)
        } catch (error_: ApiException) {
            loadError = error_.message
        } catch (error_: Exception) {
            loadError = error_.message ?: "Failed to load profile."
        }
    }

    // Uploads the picked photo right away together with the current profile fields.
    val photoPicker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri == null) return@rememberLauncherForActivityResult
        // Set before the coroutine starts, so both Save and Change photo are disabled during the
        // upload.
        saving = true
        message = null
        scope.launch {
            try {
                // Reads the whole image into memory; if the resolver gives no stream, photo is
                // null and only the fields are sent.
                val photo = context.contentResolver.openInputStream(uri)?.use { it.readBytes() }
                // Unsaved text edits in the form are sent together with the photo.
                val payload = buildEditProfilePatch(name, phone, bio, avatarUrl)
                client.updateProfile(payload.patch(), photo = photo)
                val me = client.me()
                profile = me
                name = me.name ?: me.label.orEmpty()
                phone = me.phone.orEmpty()
                bio = me.bio.orEmpty()
                avatarUrl = me.avatarUrl.orEmpty()
                // Only this photo path reloads the avatar bitmap; a plain Save that changes the
                // Avatar URL leaves the old bitmap until the next load.
                avatar = client.loadCachedAvatar(me.avatarUrl)
                message = "Photo updated"
                messageIsError = false
            } catch (error_: ApiException) {
                message = error_.message
                messageIsError = true
            } catch (error_: Exception) {
                message = error_.message ?: "Failed to upload photo."
                messageIsError = true
            }
            saving = false
        }
    }

    KpnScreen(
        title = "Edit profile",
        onBack = { nav.popBackStack() },
        bottomBar = {
            KpnButton(
                text = "Save",
                onClick = {
                    saving = true
                    message = null
                    scope.launch {
                        try {
                            val payload = buildEditProfilePatch(name, phone, bio, avatarUrl)
                            // Fields only; the photo is uploaded solely through the picker.
                            client.updateProfile(payload.patch(), photo = null)
                            // Refetched so the form reflects the values the server stored, such as
                            // trimmed text.
                            val me = client.me()
                            profile = me
                            name = me.name ?: me.label.orEmpty()
                            phone = me.phone.orEmpty()
                            bio = me.bio.orEmpty()
                            avatarUrl = me.avatarUrl.orEmpty()
                            message = "Profile saved"
                            messageIsError = false
                        } catch (error_: ApiException) {
                            message = error_.message
                            messageIsError = true
                        } catch (error_: Exception) {
                            message = error_.message ?: "Failed to save profile."
                            messageIsError = true
                        }
                        saving = false
                    }
                },
                enabled = !saving,
                modifier = Modifier.padding(KpnTokens.Spacing.md),
                fullWidth = true
            )
        }
    ) {
        Column(modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(KpnTokens.Spacing.md), verticalArrangement = Arrangement.spacedBy(KpnTokens.Spacing.md)) {
            // Until a profile loads, the screen shows either the load error with Retry or a
            // spinner.
            if (profile == null) {
                val failure = loadError
                if (failure != null) {
                    KpnSwissCard(Modifier.fillMaxWidth()) {
                        KpnText(failure, tone = KpnText.Tone.Error)
                        KpnButton("Retry", style = KpnButton.Style.Secondary, onClick = { reloadKey += 1 })
                    }
                } else {
                    LoadingView()
                }
            } else {
                KpnSwissCard(Modifier.fillMaxWidth()) {
                    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(KpnTokens.Spacing.xs)) {
                        // With a blank name, the avatar is labelled "Member".
                        KpnAvatar(name.ifBlank { "Member" }, size = 56.dp, bitmap = avatar?.bitmap)
                        KpnButton("Change photo", style = KpnButton.Style.Secondary, enabled = !saving, onClick = { photoPicker.launch("image/*") })
                    }
                    message?.let { KpnText(it, tone = if (messageIsError) KpnText.Tone.Error else KpnText.Tone.Gold) }
                }
                KpnSwissCard(Modifier.fillMaxWidth()) {
                    KpnTextField(name, { name = it }, "Name")
                    KpnTextField(phone, { phone = it }, "Phone")
                    KpnText(email, tone = KpnText.Tone.Secondary)
                    KpnTextField(bio, { bio = it }, "Bio")
                    KpnTextField(avatarUrl, { avatarUrl = it }, "Avatar URL")
                }
            }
        }
    }
}

/**
 * Turns the raw form text into a ProfilePatch. A blank name is left unassigned, while phone and
 * bio are always assigned trimmed, even when empty. A blank avatar URL becomes null. For example,
 * name "  ", phone " 555 " and avatarUrl "  " give no name assignment, phone "555" and a null
 * avatarUrl.
 */
private data class EditProfilePayload(val name: String, val phone: String, val bio: String, val avatarUrl: String) {
    fun patch(): ProfilePatch {
        val payload = ProfilePatch()
        if (name.isNotBlank()) payload.name = name.trim()
        payload.phone = phone.trim()
        payload.bio = bio.trim()
        payload.avatarUrl = avatarUrl.trim().takeIf { it.isNotBlank() }
        return payload
    }
}

/**
 * Both save paths build their patch through this function, so the trimming rules apply the same
 * way to each.
 */
private fun buildEditProfilePatch(
    name: String,
    phone: String,
    bio: String,
    avatarUrl: String
): EditProfilePayload = EditProfilePayload(name = name, phone = phone, bio = bio, avatarUrl = avatarUrl)
