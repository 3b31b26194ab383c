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
import com.briberel.mobile.rebuild.ui.KpnBarChart
import com.briberel.mobile.rebuild.ui.KpnChartEntry
import com.briberel.mobile.rebuild.ui.SectionTitle
import com.briberel.mobile.rebuild.ui.LoadingView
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

/** Me, profile and settings (issue area: s15, s58–s61, s150, s204, s212–s214). */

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
    val fields = mapOf(
        "gender" to gender, "marital_status" to maritalStatus, "id_proof_type" to idProofType,
        "country" to country, "road" to road, "city" to city, "zip" to zip,
    ).filterValues { it.value.isNotBlank() }.mapValues { (_, v) -> v.value.toRequestBody("text/plain".toMediaType()) as RequestBody }
    client.safe {
        val type = context.contentResolver.getType(uri) ?: "image/jpeg"
        val bytes = context.contentResolver.openInputStream(uri)!!.use { it.readBytes() }
        client.api.updateProfilePhoto(fields, MultipartBody.Part.createFormData("photo", "photo.jpg", bytes.toRequestBody(type.toMediaType())))
    }
    savingPhoto.value = false
}

/** Appearance (s150): picks System default, Light or Dark; MainActivity applies the saved choice. */
@Composable
fun Scr150Appearance(client: ApiClient, nav: NavHostController) {
    val store = (LocalContext.current.applicationContext as KpnApplication).appearance
    val choice by store.choice.collectAsStateWithLifecycle()
    KpnScreen(title = "Appearance", onBack = { nav.popBackStack() }) { padding ->
        LazyColumn(Modifier.padding(padding).padding(horizontal = 20.dp)) {
            item { Spacer(Modifier.height(56.dp)); FormHeader("Settings", "Appearance", "Choose how KPN looks on this device.") }
            AppearanceChoice.entries.forEach { c ->
                item {
                    SpecListRow(androidx.compose.material.icons.Icons.Filled.Settings, c.label, if (c == AppearanceChoice.SYSTEM) "Follow the device setting" else c.label + " theme", { store.setChoice(c) }) {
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
    var attempt by remember { mutableIntStateOf(0) }
    var state by remember { mutableStateOf<LoadState<MeData>>(LoadState.Loading) }
    val showSignOut = remember { mutableStateOf(false) }
    LaunchedEffect(attempt) { state = loadStateOf { fetchMeData(client) } }
    // The sign-out row only raises the flag; the confirmation lives on its own route.
    LaunchedEffect(showSignOut.value) { if (showSignOut.value) { showSignOut.value = false; nav.navigate("s155") } }
    KpnScreen(showBack = false, tab = KpnTab.MORE, onTab = { nav.openTab(it) }) { pad ->
        if (StateView(state, { attempt++ }, { nav.navigate("s03") })) return@KpnScreen
        val me = (state as LoadState.Data).value
        LazyColumn(Modifier.fillMaxSize().padding(pad), contentPadding = PaddingValues(20.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            item { MeProfileItem(me, nav)(this) }
            item { ExploreSection(nav)(this) }
            item { MeMoreItem(nav)(this) }
            item { HelpSupportSection(nav)(this) }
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
                if (linked) MbEntryRow("Telegram", "Connected: channel membership") { nav.navigate("s18") }
                else MbEntryRow("Telegram", "Not connected: connect your account") { nav.navigate("s141") }
            }
            items(devices.value, key = { it.id ?: it.device_id.hashCode() }) { d ->
                KpnCard { DeviceCardContent(d, scope, client, message, reload) }
            }
            item { SignOutSection(nav, message) }
        }
    }
}

/** Edit profile (s58): name, phone and bio saved to the profile; e-mail shown only; photo upload. */
@Composable
fun Scr58EditProfile(client: ApiClient, nav: NavHostController) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val reload = remember { mutableStateOf(0) }
    val profile = remember { mutableStateOf<ProfileDto?>(null) }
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
    LaunchedEffect(reload.value) {
        loadFailed.value = null
        when (val r = client.safe { client.api.profile() }) {
            is Result.Ok -> r.value.let { p ->
                profile.value = p; firstName.value = p.first_name; lastName.value = p.last_name
                email.value = p.email; phone.value = p.phone; bio.value = p.bio; photoUrl.value = p.photo
            }
            is Result.Err -> loadFailed.value = r.message
        }
    }
    val photoPicker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) {
            busy.value = true
            scope.launch { ProfilePhotoPick(client, context, uri, firstName, lastName, phone, bio, busy, photoUrl, message, messageIsError).run() }
        }
    }
    KpnScreen(
        title = "Edit profile",
        onBack = { nav.popBackStack() },
        bottomBar = {
            KpnButton("Save changes", {
                busy.value = true
                scope.launch {
                    when (val r = client.safe { updateProfileCall(client, firstName, lastName, phone, bio) }) {
                        is Result.Ok -> { RebuildServices.refreshMe(client); message.value = "Profile updated."; messageIsError.value = false }
                        is Result.Err -> { message.value = r.message; messageIsError.value = true }
                    }
                    busy.value = false
                }
            }, Modifier.fillMaxWidth().padding(start = 20.dp, top = 12.dp, end = 20.dp, bottom = 30.dp), enabled = !busy.value && profile.value != null)
        },
    ) { pad ->
        LazyColumn(Modifier.padding(pad).padding(horizontal = 20.dp), verticalArrangement = Arrangement.spacedBy(14.dp)) {
            item { MbTitle("Edit profile"); StaffSub("Update your personal information") }
            when {
                loadFailed.value != null -> item { MbMessage(loadFailed.value, true); KpnButton("Retry", { reload.value++ }) }
                profile.value == null -> item { LoadingView() }
                else -> {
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
    LaunchedEffect(attempt) { state = loadStateOf { ProfileSafeLoader(client, scope)() } }
    val tools = profileTools()
    val navItems = ProfileNavItems(nav)
    val extraItems = ProfileExtraItems(nav, tools, setOf("s19", "s75", "s99", "s195"))
    KpnScreen(title = "Profile", onBack = { nav.popBackStack() }) { pad ->
        if (StateView(state, { attempt++ }, { nav.navigate("s03") })) return@KpnScreen
        val me = (state as LoadState.Data).value
        val u = me.user
        val initials = listOf(u.first_name, u.last_name).mapNotNull { it.firstOrNull()?.uppercaseChar() }.joinToString("").ifBlank { u.username.take(1).uppercase().ifBlank { "K" } }
        LazyColumn(Modifier.fillMaxSize().padding(pad), contentPadding = PaddingValues(20.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            item { with(ProfileItemContent(u, me, initials)) { invoke() } }
            navItems()
            if (tools.isNotEmpty()) extraItems()
        }
    }
}

/** The staff tools the signed-in user's role reaches, as My dashboard gates them. */
internal fun profileTools(): List<ProfileTool> = buildList {
    val president = isPresident()
    if (president || hasCap("REVIEW_APPLICANTS")) add(ProfileTool("Review members", "s69", Icons.Filled.Build))
    if (president || hasCap("VIEW_EVENTS")) add(ProfileTool("Events", "s83", Icons.Filled.Build))
    if (president || hasCap("VIEW_WARD_MEETINGS", "MANAGE_WARD_MEETINGS")) add(ProfileTool("Ward meetings", "s87", Icons.Filled.Build))
    if (president || hasCap("VIEW_FINANCE")) add(ProfileTool("Finance", "s65", Icons.Filled.Build))
    if (president || hasCap("VIEW_DISCIPLINE")) add(ProfileTool("Disciplinary actions", "s97", Icons.Filled.Build))
    if (hasCap("WRITE_ARTICLES")) { add(ProfileTool("Write Article", "s19", Icons.Filled.Build)); add(ProfileTool("View Articles", "s75", Icons.Filled.Build)) }
    if (president || hasCap("REVIEW_ARTICLES")) add(ProfileTool("Editorial Desk", "s195", Icons.Filled.Build))
}

/** Membership card (s61): the signed-in member's card and a link to the printable ID tag. */
@Composable
fun Scr61MembershipCard(client: ApiClient, nav: NavHostController) {
    val user = RebuildServices.currentUser.collectAsStateWithLifecycle()
    val loading = remember { mutableStateOf(user.value == null) }
    LaunchedEffect(Unit) { scr61MembershipCardLoad(client, loading) }
    KpnScreen(title = "Membership card", onBack = { nav.popBackStack() }) { pad -> Scr61MembershipCardBody(pad, nav, user, loading) }
}

/** One dashboard envelope's blocks, charts and work sections as list items. */
internal fun androidx.compose.foundation.lazy.LazyListScope.envelopeItems(env: DashboardEnvelope) {
    env.blocks.forEach { block ->
        item { SectionTitle(block.title) }
        if (block.available == false) item { RoleDashboardBlockCard(block) }
        else items(block.items) { KpnCard { RoleDashboardItemContent(it) } }
    }
    env.charts.filter { it.rows.isNotEmpty() }.forEach { chart ->
        item { SectionTitle(chart.title); KpnCard { KpnBarChart(chart.rows.map { KpnChartEntry(it.label, it.value.toDouble()) }) } }
    }
    env.work_sections.forEach { section ->
        item { SectionTitle(section.title) }
        if (section.items.isEmpty()) item { KpnCard { Text(section.empty_message, color = com.briberel.mobile.rebuild.theme.KpnColors.muted) } }
        else items(section.items) { w -> KpnCard { Text(w.title); if (w.subtitle.isNotBlank()) Text(w.subtitle, color = com.briberel.mobile.rebuild.theme.KpnColors.muted) } }
    }
}

/** My dashboard (s63): the own dashboard, the ward's strength for ward roles, then the user's tools. */
@Composable
fun Scr63MyDashboard(client: ApiClient, nav: NavHostController) {
    StaffLoadScreen("My dashboard", nav, Unit, { loadMyDashboard(client) }) { data, _ ->
        item { RoleDashboardHeader(data.me, "My KPN") }
        envelopeItems(data.me)
        item { Scr63MyDashboardContent(data, nav) }
    }
}

/** Member dashboard (s143): the role dashboard envelope of the signed-in member. */
@Composable
fun Scr143MemberDashboard(client: ApiClient, nav: NavHostController) {
    StaffLoadScreen("Member dashboard", nav, Unit, { roleDashboardLoad(client) { client.api.myDashboard() } }) { env, _ ->
        item { RoleDashboardHeader(env, "Member dashboard") }
        envelopeItems(env)
    }
}
