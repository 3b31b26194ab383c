/*
 * Builds the Compose screens of the Me area: the Me tab, settings, appearance, profile editing,
 * the profile, the membership card, the dashboards, the notification detail, the tools list and
 * the ID tag download and viewer. Most screens keep their state in remembered holders and load it
 * in a LaunchedEffect keyed on an attempt or reload counter, so bumping the counter refetches.
 * StateView gates the loaded content, and the code casts the state to Data only after StateView
 * has declined to draw. The ID tag flow runs in order: fetchPdf downloads into the cache path from
 * cachePdfFile and records the time, Scr204 finds that cached copy again, and Scr213 renders its
 * pages off the main thread.
 */
package com.briberel.mobile.rebuild.screens

import android.content.Context
import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import com.briberel.mobile.data.DeviceDeactivateRequest
import com.briberel.mobile.rebuild.core.RebuildServices
import com.briberel.mobile.rebuild.data.DeviceRow
import com.briberel.mobile.rebuild.ui.KpnCard
import com.briberel.mobile.rebuild.ui.KpnTab
import com.briberel.mobile.rebuild.ui.LoadState
import com.briberel.mobile.rebuild.ui.StateView
import com.briberel.mobile.rebuild.ui.loadStateOf
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import com.briberel.mobile.core.Result
import com.briberel.mobile.data.DashboardEnvelope
import com.briberel.mobile.data.ProfileDto
import com.briberel.mobile.rebuild.ui.KpnButton
import com.briberel.mobile.rebuild.ui.dashboardBlockEntries
import com.briberel.mobile.rebuild.ui.isRenderable
import com.briberel.mobile.rebuild.ui.SectionTitle
import com.briberel.mobile.rebuild.ui.LoadingView
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.asImageBitmap
import androidx.core.content.FileProvider
import com.briberel.mobile.data.UserDto
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.briberel.mobile.core.WorkspaceActions
import com.briberel.mobile.data.NotificationItem
import com.briberel.mobile.rebuild.ui.ChipTone
import com.briberel.mobile.rebuild.ui.KpnSecondaryButton
import com.briberel.mobile.rebuild.ui.StatusChip
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.AlertDialog
import com.briberel.mobile.rebuild.ui.hasCap
import com.briberel.mobile.rebuild.ui.isPresident
import kotlinx.coroutines.launch
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.RadioButton
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Build
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.briberel.mobile.KpnApplication
import com.briberel.mobile.core.AppearanceChoice
import com.briberel.mobile.rebuild.ui.FormHeader
import com.briberel.mobile.rebuild.ui.KpnScreen
import com.briberel.mobile.rebuild.ui.SpecListRow
import com.briberel.mobile.core.ApiClient
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/** Me, profile and settings (s15, s58–s61, s150, s204, s212–s214). */

/**
 * Uploads the picked profile photo with the profile's form fields (blank ones left out); the
 * saving flag is cleared whatever the outcome.
 */
internal suspend fun Scr58EditProfilePhotoPicker111(
    client: ApiClient, context: Context, uri: Uri,
    gender: MutableState<String>, maritalStatus: MutableState<String>, idProofType: MutableState<String>,
    country: MutableState<String>, savingPhoto: MutableState<Boolean>,
    road: MutableState<String>, city: MutableState<String>, zip: MutableState<String>,
) {
    // Each non-blank field becomes a text/plain multipart part under its form name. Values are
    // read once, at call time. For example, gender "F" and city "" send only a gender part.
    val fields = mapOf(
        "gender" to gender, "marital_status" to maritalStatus, "id_proof_type" to idProofType,
        "country" to country, "road" to road, "city" to city, "zip" to zip,
    ).filterValues { it.value.isNotBlank() }.mapValues { (_, v) -> v.value.toRequestBody("text/plain".toMediaType()) as RequestBody }
    // Whatever safe returns is not kept here, and savingPhoto is cleared on the next line after it
    // returns.
    client.safe {
        // Falls back to image/jpeg when the resolver reports no type. The part's file name is
        // always photo.jpg, whatever the type.
        val type = context.contentResolver.getType(uri) ?: "image/jpeg"
        // The whole image is read into memory before the request is built.
        val bytes = context.contentResolver.openInputStream(uri)!!.use { it.readBytes() }
        client.api.updateProfilePhoto(fields, MultipartBody.Part.createFormData("photo", "photo.jpg", bytes.toRequestBody(type.toMediaType())))
    }
    savingPhoto.value = false
}

/** Appearance (s150): picks System default, Light or Dark; MainActivity applies the saved choice. */
@Composable
fun Scr150Appearance(client: ApiClient, nav: NavHostController) {
    // The store comes from the application object, so every screen shares one choice. The cast
    // requires the application class to be KpnApplication.
    val store = (LocalContext.current.applicationContext as KpnApplication).appearance
    // Recomposes whenever the store emits a new choice, and collects only while the lifecycle is
    // at least started.
    val choice by store.choice.collectAsStateWithLifecycle()
    KpnScreen(title = "Appearance", onBack = { nav.popBackStack() }) { padding ->
        LazyColumn(Modifier.padding(padding).padding(horizontal = 20.dp)) {
            item { Spacer(Modifier.height(56.dp)); FormHeader("Settings", "Appearance", "Choose how KPN looks on this device.") }
            // One row per AppearanceChoice entry, in declaration order.
            AppearanceChoice.entries.forEach { c ->
                item {
                    // The row and its radio button both call setChoice. SYSTEM gets a fixed
                    // subtitle, while any other entry gets its label plus " theme", for example
                    // "Dark theme".
                    SpecListRow(androidx.compose.material.icons.Icons.Filled.Settings, c.label, if (c == AppearanceChoice.SYSTEM) "Follow the device setting" else c.label + " theme", { store.setChoice(c) }) {
                        // The selection follows the collected choice, so it moves only once the
                        // store emits.
                        RadioButton(selected = c == choice, onClick = { store.setChoice(c) })
                    }
                }
            }
        }
    }
}

/** Me tab (s15): profile card, Explore, About KPN, Help, then Settings and sign-out. */
@Composable
fun Scr15Me(client: ApiClient, nav: NavHostController) {
    // Each increment restarts the effect keyed on it and refetches the Me data.
    var attempt by remember { mutableIntStateOf(0) }
    var state by remember { mutableStateOf<LoadState<MeData>>(LoadState.Loading) }
    val showSignOut = remember { mutableStateOf(false) }
    LaunchedEffect(attempt) { state = loadStateOf { fetchMeData(client) } }
    // The sign-out row only raises the flag; the confirmation lives on its own route.
    LaunchedEffect(showSignOut.value) { if (showSignOut.value) { showSignOut.value = false; nav.navigate("s155") } }
    // The Me screen draws the tab bar with MORE selected and has no back button.
    KpnScreen(showBack = false, tab = KpnTab.MORE, onTab = { nav.openTab(it) }) { pad ->
        if (StateView(state, { attempt++ }, { nav.navigate("s03") })) return@KpnScreen
        val me = (state as LoadState.Data).value
        LazyColumn(Modifier.fillMaxSize().padding(pad), contentPadding = PaddingValues(20.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            // Each of these helpers returns a composable that is invoked with the item scope as
            // its receiver.
            item { MeProfileItem(me, nav)(this) }
            item { ExploreSection(nav)(this) }
            item { MeMoreItem(nav)(this) }
            item { HelpSupportSection(nav)(this) }
            // Gets the shared flag, which the second effect above turns into navigation.
            item { SettingsAndSignOutItem(nav, showSignOut) }
        }
    }
}

/** Switches push alerts off for one of the user's devices. */
internal suspend fun deactivateDevice(client: ApiClient, device: DeviceRow) =
    client.api.deactivateDevice(DeviceDeactivateRequest(device.token))

/** Settings (s60): appearance, password, Telegram, this account's devices and sign-out. */
@Composable
fun Scr60Settings(client: ApiClient, nav: NavHostController) {
    val scope = rememberCoroutineScope()
    // Bumping reload reruns scr60SettingsLoad, which refills devices and telegram.
    // DeviceCardContent receives this counter.
    val reload = remember { mutableStateOf(0) }
    val devices = remember { mutableStateOf(emptyList<DeviceRow>()) }
    val telegram = remember { mutableStateOf<Map<String, Any?>?>(null) }
    val message = remember { mutableStateOf<String?>(null) }
    LaunchedEffect(reload.value) { scr60SettingsLoad(client, devices, telegram) }
    val currentUser by RebuildServices.currentUser.collectAsStateWithLifecycle()
    // Linked when the user carries a Telegram id or any loaded status entry is true.
    val linked = currentUser?.telegram_membership?.telegram_user_id != null || telegram.value?.values?.any { it == true } == true
    KpnScreen(title = "Settings", onBack = { nav.popBackStack() }) { pad ->
        LazyColumn(Modifier.padding(pad).padding(horizontal = 20.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
            item { with(Scr60SettingsDeviceItems(devices)) { invoke() } }
            item { with(Scr60SettingsAppearanceItem(nav)) { invoke() } }
            item { MbEntryRow("Change password", "Update the password you sign in with") { nav.navigate("s59") } }
            item {
                // A linked account opens s18, and an unlinked one opens the connect screen s141.
                if (linked) MbEntryRow("Telegram", "Connected: channel membership") { nav.navigate("s18") }
                else MbEntryRow("Telegram", "Not connected: connect your account") { nav.navigate("s141") }
            }
            // The key is the row id, or the hash of device_id when the id is null. Lazy list keys
            // must be unique, so two rows with equal keys would clash.
            items(devices.value, key = { it.id ?: it.device_id.hashCode() }) { d ->
                KpnCard { DeviceCardContent(d, scope, client, message, reload) }
            }
            item { SignOutSection(nav, message) }
        }
    }
}

/** Edit profile (s58): name, phone and bio saved to the profile; e-mail shown only; photo upload. */
@Suppress("UNCHECKED_CAST")
@Composable
fun Scr58EditProfile(client: ApiClient, nav: NavHostController) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val reload = remember { mutableStateOf(0) }
    val profile = remember { mutableStateOf<ProfileDto?>(null) }
    // A non-null value replaces the form with an error item, and that item is handed reload for
    // retrying.
    val loadFailed = remember { mutableStateOf<String?>(null) }
    val firstName = remember { mutableStateOf("") }
    val lastName = remember { mutableStateOf("") }
    val email = remember { mutableStateOf("") }
    val phone = remember { mutableStateOf("") }
    val bio = remember { mutableStateOf("") }
    val photoUrl = remember { mutableStateOf<String?>(null) }
    val busy = remember { mutableStateOf(false) }
    val message = remember { mutableStateOf<String?>(null) }
    val messageIsError = remember { mutableStateOf(false) }
    // The load writes only a profile's bio into bio, and the save only a text into message, so each
    // part is given the same state under its own nullability.
    LaunchedEffect(reload.value) { Scr58EditProfileLoad(client, profile, loadFailed, firstName, lastName, email, phone, bio as MutableState<String?>, photoUrl) }
    // GetContent yields null when the user backs out of the picker, and then nothing is started.
    val photoPicker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) {
            // Raised before the coroutine launches. ProfilePhotoPick receives the same flag.
            busy.value = true
            scope.launch { ProfilePhotoPick(client, context, uri, firstName, lastName, phone, bio, busy, photoUrl, message, messageIsError).run() }
        }
    }
    KpnScreen(
        title = "Edit profile",
        onBack = { nav.popBackStack() },
        bottomBar = { SaveButtonContent(scope, client, busy, profile, firstName, lastName, phone, bio, message as MutableState<String>, messageIsError) },
    ) { pad ->
        LazyColumn(Modifier.padding(pad).padding(horizontal = 20.dp), verticalArrangement = Arrangement.spacedBy(14.dp)) {
            item { MbTitle("Edit profile"); StaffSub("Update your personal information") }
            when {
                loadFailed.value != null -> item { ErrorItemContent(loadFailed, reload) }
                profile.value == null -> item { LoadingView() }
                else -> {
                    // Passes a prebuilt composable as the item content instead of wrapping it in a
                    // new lambda.
                    item(content = Scr58EditProfileAvatarItem(photoPicker, photoUrl, firstName, lastName, busy).content)
                    item(content = Scr58EditProfileFirstNameItem(firstName).content)
                    item(content = Scr58EditProfileLastNameItem(lastName).content)
                    item { EmailFieldItem(email) }
                    item { PhoneFieldItem(phone) }
                    item { BioFieldItem(bio) }
                    item { MessageItem(message, messageIsError) }
                }
            }
        }
    }
}

/** Profile (s212): identity card, links to dashboard, membership card and edit, and the user's tools. */
@Composable
fun Scr212Profile(client: ApiClient, nav: NavHostController) {
    val scope = rememberCoroutineScope()
    var attempt by remember { mutableIntStateOf(0) }
    var state by remember { mutableStateOf<LoadState<MeData>>(LoadState.Loading) }
    // ProfileSafeLoader is built with the screen's scope and then invoked to produce the MeData.
    LaunchedEffect(attempt) { state = loadStateOf { ProfileSafeLoader(client, scope)() } }
    val navItems = ProfileNavItems(nav)
    KpnScreen(title = "Profile", onBack = { nav.popBackStack() }) { pad ->
        if (StateView(state, { attempt++ }, { nav.navigate("s03") })) return@KpnScreen
        val me = (state as LoadState.Data).value
        val u = me.user
        // The newsroom rows come with the tools card, shown to those whose role reaches one of them.
        val named = setOf("s19", "s75", "s99", "s195")
        val tools = profileTools(u)
        val extraItems = ProfileExtraItems(nav, tools, named)
        // For example, "ada" and "lovelace" give "AL", and an empty first name with "Smith" gives
        // "S". With both names empty, the first letter of the username is used, uppercased. An
        // empty username as well falls back to "K".
        val initials = listOf(u.first_name, u.last_name).mapNotNull { it.firstOrNull()?.uppercaseChar() }.joinToString("").ifBlank { u.username.take(1).uppercase().ifBlank { "K" } }
        LazyColumn(Modifier.fillMaxSize().padding(pad), contentPadding = PaddingValues(20.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            item { with(ProfileItemContent(u, me, initials)) { invoke() } }
            navItems()
            // extraItems receives the full tool list and the named set.
            if (tools.any { it.route in named }) extraItems()
        }
    }
}

/** The role's tools: the workspace actions the user's capabilities grant, each with the screen it opens. */
internal fun profileTools(user: UserDto): List<ProfileTool> =
    WorkspaceActions.forUser(user).mapNotNull { a -> workspaceToolRoutes[a.route]?.let { ProfileTool(a.title, it, Icons.Filled.Build) } }

/** Membership card (s61): the signed-in member's card and a link to the printable ID tag. */
@Composable
fun Scr61MembershipCard(client: ApiClient, nav: NavHostController) {
    val user = RebuildServices.currentUser.collectAsStateWithLifecycle()
    // Starts true only when no user is cached yet. scr61MembershipCardLoad is handed this flag.
    val loading = remember { mutableStateOf(user.value == null) }
    LaunchedEffect(Unit) { scr61MembershipCardLoad(client, loading) }
    KpnScreen(title = "Membership card", onBack = { nav.popBackStack() }) { pad -> Scr61MembershipCardBody(pad, nav, user, loading) }
}

/** One dashboard envelope's blocks, charts and work sections as list items. */
internal fun androidx.compose.foundation.lazy.LazyListScope.envelopeItems(env: DashboardEnvelope) {
    // Each block gets a title first. Only available == false takes the single card branch, so a
    // null or true value is treated as available.
    env.blocks.forEach { block ->
        item { RoleDashboardBlockTitle(block) }
        if (block.available == false) item { RoleDashboardBlockCard(block) }
        else {
            items(block.items) { KpnCard { RoleDashboardItemContent(it) } }
            // A bar chart is added only when the block's items yield at least one entry.
            val entries = dashboardBlockEntries(block.items)
            if (entries.isNotEmpty()) item { with(BlockBarChartItem(entries)) { Content() } }
        }
    }
    // Charts that fail isRenderable are skipped without any placeholder.
    env.charts.filter { it.isRenderable() }.forEach { chart -> item { DashboardChartItem(chart) } }
    env.work_sections.forEach { section ->
        item { DashboardSectionTitle(section)(this) }
        // An empty section shows one card in place of its rows.
        if (section.items.isEmpty()) item { DashboardSectionCard(section)(this) }
        else items(section.items) { w -> KpnCard { Text(w.title); if (w.subtitle.isNotBlank()) Text(w.subtitle, color = com.briberel.mobile.rebuild.theme.KpnColors.muted) } }
    }
}

/** My dashboard (s63): the own dashboard, the ward's strength for ward roles, then the user's tools. */
@Composable
fun Scr63MyDashboard(client: ApiClient, nav: NavHostController) {
    // The loader's result arrives as data, and the lambda's second argument goes unused. The
    // envelope items follow the header, and the ward and tools content comes after them.
    StaffLoadScreen("My dashboard", nav, Unit, { loadMyDashboard(client) }) { data, _ ->
        item { RoleDashboardHeader(data.me, "My KPN") }
        envelopeItems(data.me)
        item { Scr63MyDashboardContent(data, nav) }
    }
}

/** Member dashboard (s143): the role dashboard envelope of the signed-in member. */
@Composable
fun Scr143MemberDashboard(client: ApiClient, nav: NavHostController) {
    // roleDashboardLoad wraps the myDashboard call, and the resulting envelope is rendered by the
    // same envelopeItems as s63.
    StaffLoadScreen("Member dashboard", nav, Unit, { roleDashboardLoad(client) { client.api.myDashboard() } }) { env, _ ->
        item { RoleDashboardHeader(env, "Member dashboard") }
        envelopeItems(env)
    }
}

/** Notification detail (s211): marks it read, shows it (fetched by id), opens its target, and deletes it on confirm. */
@Composable
fun Scr211NotificationDetail(client: ApiClient, nav: NavHostController, id: Int) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val showDelete = remember { mutableStateOf(false) }
    var attempt by remember { mutableIntStateOf(0) }
    var state by remember { mutableStateOf<LoadState<NotificationItem>>(LoadState.Loading) }
    // Keyed on both id and attempt, so a retry marks the notification read again before reloading
    // it.
    LaunchedEffect(id, attempt) {
        // Marking read is best-effort; the detail loads whatever its outcome.
        client.safe { readNotification(client, id) }
        state = loadStateOf { loadNotificationItem(client, id) }
    }
    // Null until the detail has loaded. The bottom bar with the target action appears only after
    // that.
    val item = (state as? LoadState.Data)?.value
    KpnScreen(title = "Notification", onBack = { nav.popBackStack() }, bottomBar = item?.let { n -> { NotificationDetailActionButton(n, nav, context) } }) { pad ->
        Column(Modifier.padding(pad).padding(horizontal = 20.dp, vertical = 16.dp)) {
            // The null check lets item be used without casts below, even after StateView returns
            // false.
            if (StateView(state, { attempt++ }, { nav.navigate("s03") }) || item == null) return@Column
            // The type is turned into a label, so "event_reminder" or "EVENT_REMINDER" becomes
            // "Event reminder".
            StatusChip(item.notif_type.replace('_', ' ').lowercase().replaceFirstChar { it.uppercase() }, ChipTone.GOLD)
            Spacer(Modifier.height(10.dp))
            MbTitle(item.title, 26)
            if (item.message.isNotBlank()) { Spacer(Modifier.height(8.dp)); Text(item.message, color = com.briberel.mobile.rebuild.theme.KpnColors.muted) }
            Spacer(Modifier.height(20.dp))
            KpnCard { NotificationDetailInfoRows(item) }
            Spacer(Modifier.height(20.dp))
            KpnSecondaryButton("Delete", { showDelete.value = true }, Modifier.fillMaxWidth())
        }
        // The dialog sits outside the Column, so the early return above does not affect it. The
        // delete button receives scope, id and nav to carry out the deletion.
        if (showDelete.value) {
            AlertDialog(
                onDismissRequest = { showDelete.value = false },
                title = { Text("Delete notification?") },
                text = { Text("This can't be undone.") },
                confirmButton = { NotificationDetailDeleteButton(scope, client, id, nav, showDelete) },
                dismissButton = { NotificationDetailCancelButton(showDelete) },
            )
        }
    }
}

/** The screen each workspace action opens; actions with no screen here are listed without a link. */
private val workspaceToolRoutes = mapOf(
    "members" to "s66", "mobilization" to "s71", "submit_report" to "s73", "reports" to "s72",
    "compose_article" to "s19", "my_articles" to "s75", "editorial" to "s76", "media_upload" to "s128",
    "media_review" to "s78", "community_report_review" to "s79", "community_report" to "s14",
    "trusted_reporters" to "s80", "events" to "s83", "ward_meetings" to "s87", "programs/women" to "s88",
    "programs/youth" to "s88", "programs/welfare" to "s88", "finance" to "s65", "financial_reports" to "s95",
    "audit_reports" to "s96", "discipline" to "s97", "announcements" to "s81", "management" to "s99", "outreach" to "s90",
)

/** All tools (s214): the workspace actions the user's capabilities grant, by section. */
@Composable
fun Scr214AllTools(client: ApiClient, nav: NavHostController) {
    // The loader's result is the refreshed user, whose capabilities decide the actions.
    StaffLoadScreen("All tools", nav, Unit, { RebuildServices.refreshMe(client) }) { user, _ ->
        val actions = WorkspaceActions.forUser(user)
        // With no actions, the grouping below adds nothing, but the ICT check still runs.
        if (actions.isEmpty()) item { Text("No tools for your role yet.", color = com.briberel.mobile.rebuild.theme.KpnColors.muted) }
        // groupBy keeps sections in the order they first appear, and actions in their original
        // order.
        actions.groupBy { it.section }.forEach { (section, list) ->
            item { SectionTitle(section) }
            items(list) { a ->
                val route = workspaceToolRoutes[a.route]?.takeIf { nav.graph.findNode(it) != null }
                MbEntryRow(a.title, a.description) { if (route != null) nav.navigate(route) }
            }
        }
        // The ICT console is no workspace action: ICT_ADMIN alone opens it.
        if ("ICT_ADMIN" in user.capabilities) item { SectionTitle("ICT"); MbEntryRow("ICT Admin Console", "Members, leadership, intelligence and Telegram") { nav.navigate("s198") } }
    }
}

/** Where a user's ID tag is kept on this device: the cache, under idtag/<user id>/ (the viewer reads it there). */
internal fun cachePdfFile(context: Context, userId: Int) = File(File(File(context.cacheDir, "idtag"), userId.toString()), "id-tag.pdf")

/** Holds the time the cached ID tag was saved, in epoch millis. */
internal fun cacheMarkerFile(context: Context, userId: Int) = File(File(File(context.cacheDir, "idtag"), userId.toString()), "saved-at")

/** Downloads the ID tag PDF into the cache, then hands the file to [then]; a refusal lands in [error]. */
internal fun fetchPdf(
    savedFile: MutableState<File?>, scope: CoroutineScope, user: State<UserDto?>, busy: MutableState<Boolean>,
    error: MutableState<String?>, client: ApiClient, context: Context, cachedAtMillis: MutableState<Long?>, then: (File) -> Unit,
) {
    // Without a signed-in user, nothing is started and busy stays as it was.
    val u = user.value ?: return
    busy.value = true
    // Any earlier error is cleared before the new attempt.
    error.value = null
    scope.launch {
        // Any result that is not Result.Err is passed on to be saved.
        val result = client.safe { fetchIdTagPdf(client) }
        if (result is Result.Err) error.value = result.message
        else {
            // This one timestamp is both saved with the file and shown on screen, so the two
            // agree.
            val now = System.currentTimeMillis()
            // The file is written on the IO dispatcher, away from the main thread.
            val file = withContext(Dispatchers.IO) { savePdfToFile(u.id, result, now, context) }
            savedFile.value = file
            cachedAtMillis.value = now
            // The callback runs only after savedFile and cachedAtMillis have been updated, so it
            // sees the new file.
            then(file)
        }
        // Reached on both the error and the success branch.
        busy.value = false
    }
}

/** Shares a cached PDF with another app through the app's FileProvider. */
internal fun sharePdf(context: Context, file: File) {
    // The authority must match a FileProvider declared in the manifest, and getUriForFile throws
    // IllegalArgumentException for a file outside the provider's configured paths.
    val uri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
    // The read grant lets the receiving app open the content URI.
    val send = Intent(Intent.ACTION_SEND).setType("application/pdf").putExtra(Intent.EXTRA_STREAM, uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when the context is not an Activity.
    context.startActivity(Intent.createChooser(send, "Share ID tag").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}

/** Renders every page of a PDF to a white bitmap at twice its point size. */
internal fun renderIdTagPages(file: File): List<Bitmap> =
    ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY).use { fd ->
        PdfRenderer(fd).use { pdf ->
            (0 until pdf.pageCount).map { i ->
                pdf.openPage(i).use { page ->
                    Bitmap.createBitmap(page.width * 2, page.height * 2, Bitmap.Config.ARGB_8888).also {
                        // Filled white first, because the renderer draws only the page content and
                        // transparent areas would otherwise stay transparent. A 300×200-point
                        // page, for example, becomes a 600×400 bitmap.
                        it.eraseColor(android.graphics.Color.WHITE)
                        // PdfRenderer allows one open page at a time, and the use block closes
                        // each page before the next one opens. All pages stay in memory at once.
                        page.render(it, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                    }
                }
            }
        }
    }

/** Printable ID tag (s204): the member's details, then download, view or share the ID tag PDF. */
@Composable
fun Scr204PrintableIdTag(client: ApiClient, nav: NavHostController) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val user = RebuildServices.currentUser.collectAsStateWithLifecycle()
    val busy = remember { mutableStateOf(false) }
    val notice = remember { mutableStateOf<String?>(null) }
    val error = remember { mutableStateOf<String?>(null) }
    val savedFile = remember { mutableStateOf<File?>(null) }
    val cachedAt = remember { mutableStateOf<Long?>(null) }
    // Keyed on the user id. With no user, it refreshes; when currentUser later emits a user, the
    // key changes and the effect reruns to look up the cached PDF.
    LaunchedEffect(user.value?.id) {
        val u = user.value
        if (u == null) RebuildServices.refreshMe(client)
        else findCachedPdf(u.id, context)?.let { (file, at) -> savedFile.value = file; cachedAt.value = at }
    }
    KpnScreen(title = "Printable ID tag", onBack = { nav.popBackStack() }) { pad ->
        Column(Modifier.padding(pad).padding(horizontal = 20.dp, vertical = 16.dp).verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            val u = user.value
            if (u == null) { LoadingView(); return@Column }
            MbDetailTitle("Printable ID tag")
            KpnCard { Scr204MemberMeta(u)(this) }
            if (savedFile.value != null) {
                // Formatted in the default locale's date style. The result is null when no time is
                // known.
                val on = cachedAt.value?.let { java.text.DateFormat.getDateInstance().format(java.util.Date(it)) }
                // Tapping the note opens the viewer s213.
                KpnCard(onClick = { nav.navigate("s213") }) { Scr204DownloadNote(on)(this) }
            }
            Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                // Receives savedFile both as its current value and as the mutable state that
                // fetchPdf updates.
                with(Scr204ActionButtons(savedFile.value, nav, context, user, scope, client, busy, notice, savedFile, error, cachedAt)) { Content() }
            }
            MbMessage(notice.value)
            MbMessage(error.value, true)
        }
    }
}

/** ID tag viewer (s213): the cached ID tag PDF, page by page. */
@Composable
fun Scr213IdTagViewer(client: ApiClient, nav: NavHostController) {
    val context = LocalContext.current
    // Falls back to 0 when no user is signed in, and the outcome is computed for that id.
    val userId = RebuildServices.currentUser.collectAsStateWithLifecycle().value?.id ?: 0
    var render by remember { mutableStateOf<IdTagRender?>(null) }
    // Reading and rendering the PDF happen on the IO dispatcher, and render stays null until they
    // finish.
    LaunchedEffect(userId) { render = withContext(Dispatchers.IO) { scr213IdTagOutcome(context, userId) } }
    val pages = (render as? IdTagRender.Pages)?.bitmaps
    // Keyed on the page bitmaps, so its dispose step runs when they change or the screen leaves
    // composition.
    DisposableEffect(pages) { Scr213IdTagDisposable(pages) }
    KpnScreen(title = "ID tag", onBack = { nav.popBackStack() }) { pad ->
        Column(Modifier.padding(pad).padding(horizontal = 20.dp, vertical = 16.dp).verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            // null means still loading. The other three cases are the outcomes produced by
            // scr213IdTagOutcome.
            when (val r = render) {
                null -> LoadingView()
                IdTagRender.Missing -> {
                    MbMessage("No ID tag is saved on this device yet.")
                    KpnButton("Printable ID tag", { nav.navigate("s204") })
                }
                IdTagRender.Failed -> MbMessage("The ID tag could not be shown.", true)
                is IdTagRender.Pages -> r.bitmaps.forEach { Image(it.asImageBitmap(), "ID tag page", Modifier.fillMaxWidth()) }
            }
        }
    }
}
