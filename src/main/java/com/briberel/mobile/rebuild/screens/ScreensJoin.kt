/*
 * Compose screens for a three-step join flow and for the Telegram onboarding that follows it.
 * Account and place keep their input as remembered state seeded from JoinDraft. A picked photo is
 * written back to JoinDraft at once. The place step chains three keyed effects so that zone, LGA
 * and ward lists load in that order, and each change clears the choices below it. The role step
 * keeps its state in a remembered JoinRoleScreen object. The Telegram screens run their network
 * calls in a composition-scoped coroutine and show failures through a remembered error string.
 */
package com.briberel.mobile.rebuild.screens

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.Result
import com.briberel.mobile.data.Lga
import com.briberel.mobile.data.Ward
import com.briberel.mobile.data.Zone
import com.briberel.mobile.rebuild.core.RebuildServices
import com.briberel.mobile.rebuild.theme.KpnColors
import com.briberel.mobile.rebuild.theme.KpnType
import com.briberel.mobile.rebuild.ui.ActionBar
import com.briberel.mobile.rebuild.ui.KpnButton
import com.briberel.mobile.rebuild.ui.KpnScreen
import com.briberel.mobile.rebuild.ui.LoadState
import com.briberel.mobile.rebuild.ui.PrimaryAction
import com.briberel.mobile.rebuild.ui.SerifTitle
import kotlinx.coroutines.launch

/* =====================================================================
   Join  (S-23 account, S-04 place, S-24 role) and Telegram onboarding
   (S-142 after registering, S-141 connect, S-18 channel membership)
   --------------------------------------------------------------------
   The join steps keep their input in JoinDraft; S-24 registers it.
   ===================================================================== */

// S-23 Join: account (step 1 of 3)
@Composable fun Scr23JoinAccount(client: ApiClient, nav: NavHostController) {
    // Each field starts from JoinDraft, so coming back to this step shows what was typed before.
    // The remember blocks run only when the screen enters composition, so JoinDraft changes made
    // while it stays composed are not picked up.
    val firstName = remember { mutableStateOf(JoinDraft.firstName) }
    val lastName = remember { mutableStateOf(JoinDraft.lastName) }
    val username = remember { mutableStateOf(JoinDraft.username) }
    val email = remember { mutableStateOf(JoinDraft.email) }
    val phone = remember { mutableStateOf(JoinDraft.phone) }
    val gender = remember { mutableStateOf(JoinDraft.gender) }
    val password = remember { mutableStateOf(JoinDraft.password) }
    val passwordConfirm = remember { mutableStateOf(JoinDraft.passwordConfirm) }
    // An empty string means no error. The same holder goes to both the action and the fields, so
    // either one can set or clear the message.
    val error = remember { mutableStateOf("") }
    // The action is built inside the bar and invoked at once. It gets the same state holders the
    // fields edit, so a tap always reads the current input.
    KpnScreen(onBack = { nav.popBackStack() }, bottomBar = {
        ActionBar { Scr23JoinAccountAction(nav, firstName, lastName, username, email, phone, gender, password, passwordConfirm, error)() }
    }) { p ->
        Column(Modifier.padding(p).verticalScroll(rememberScrollState()).padding(horizontal = 20.dp)) {
            JoinAccountFields(listOf("Male", "Female"), firstName, lastName, username, email, phone, gender, password, passwordConfirm, error)()
        }
    }
}

// S-04 Join: place and photo (step 2 of 3)
@Composable fun Scr04Join(client: ApiClient, nav: NavHostController) {
    // Only the photo survives leaving this screen, through JoinDraft. The lists start empty and
    // the selections start null each time the screen enters composition.
    val zones = remember { mutableStateOf<List<Zone>>(emptyList()) }
    val zone = remember { mutableStateOf<Zone?>(null) }
    val lgas = remember { mutableStateOf<List<Lga>>(emptyList()) }
    val lga = remember { mutableStateOf<Lga?>(null) }
    val wards = remember { mutableStateOf<List<Ward>>(emptyList()) }
    val ward = remember { mutableStateOf<Ward?>(null) }
    val photo = remember { mutableStateOf(JoinDraft.photo) }
    val error = remember { mutableStateOf("") }
    // GetContent gives null when the user backs out of the picker, and then the earlier photo is
    // kept. A picked uri goes to the local state, which redraws the screen, and to JoinDraft,
    // which outlives it.
    val picker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
        if (uri != null) { photo.value = uri; JoinDraft.photo = uri }
    }
    // Keyed on Unit, so the zones load once per entry into composition. A failure leaves the list
    // empty and shows the server's message.
    LaunchedEffect(Unit) {
        when (val r = Scr04JoinZonesRequest(client)(1)) {
            is Result.Ok -> zones.value = r.value.results
            is Result.Err -> error.value = r.message
        }
    }
    // A new zone clears the LGA and ward below it; a new LGA clears the ward.
    LaunchedEffect(zone.value) {
        // Before any zone is chosen the effect stops here. Example: picking zone A and then zone B
        // restarts the effect. It nulls the LGA and empties its list before fetching B's LGAs, and
        // nulling the LGA in turn restarts the ward effect.
        val z = zone.value ?: return@LaunchedEffect
        lga.value = null; lgas.value = emptyList()
        when (val r = Scr04JoinLgasRequest(client, z)(1)) {
            is Result.Ok -> lgas.value = r.value.results
            is Result.Err -> error.value = r.message
        }
    }
    // The reset comes before the null check, so a ward is cleared even when the LGA itself was
    // cleared by a zone change. Compose cancels the previous run's coroutine when the key changes.
    LaunchedEffect(lga.value) {
        ward.value = null; wards.value = emptyList()
        val l = lga.value ?: return@LaunchedEffect
        when (val r = Scr04JoinWardsRequest(client, l)(1)) {
            is Result.Ok -> wards.value = r.value.results
            is Result.Err -> error.value = r.message
        }
    }
    // The continue action gets only the three place selections; the photo reaches later steps
    // through JoinDraft.
    KpnScreen(onBack = { nav.popBackStack() }, bottomBar = {
        ActionBar { Scr04JoinContinueAction(nav, zone, lga, ward) }
    }) { p ->
        Column(Modifier.padding(p).verticalScroll(rememberScrollState()).padding(horizontal = 20.dp)) {
            Scr04JoinContent(picker, zone, zones, lga, lgas, ward, wards, photo, error)
        }
    }
}

// S-24 Join: role and register (step 3 of 3)
@Composable fun Scr24JoinRole(client: ApiClient, nav: NavHostController) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Remembered once, this object owns the roles and error state that the effect below fills and
    // that its bar and list content read.
    val screen = remember { JoinRoleScreen(nav, client, context, scope) }
    LaunchedEffect(Unit) {
        // safe turns the fetch into a Result. On success the vacant roles replace the list, and on
        // failure the message goes to the screen's error state.
        when (val r = client.safe { fetchVacantRoles(client) }) {
            is Result.Ok -> screen.roles.value = r.value.vacant_roles
            is Result.Err -> screen.error.value = r.message
        }
    }
    KpnScreen(onBack = { nav.popBackStack() }, bottomBar = { screen.JoinRoleActionBarContent() }) { p ->
        Column(Modifier.padding(p).verticalScroll(rememberScrollState()).padding(horizontal = 20.dp)) {
            screen.JoinRoleRolesContent()
        }
    }
}

/** One choosable role of S-24: icon, title, optional description, a status pill, selected mark. */
@Composable
internal fun RoleRow(
    icon: ImageVector,
    title: String,
    desc: String?,
    status: String,
    statusBg: Color,
    statusFg: Color,
    selected: Boolean,
    onClick: () -> Unit,
) {
    // clickable comes before padding, so the padded area is part of the tap target too.
    Row(
        Modifier.fillMaxWidth().clickable(onClick = onClick).padding(16.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(icon, null, tint = KpnColors.green, modifier = Modifier.size(22.dp))
        // The weight takes the leftover width, pushing the status pill and check mark to the row's
        // end.
        Column(Modifier.weight(1f)) {
            Text(title, color = KpnColors.ink, fontSize = 15.sp, fontWeight = FontWeight.SemiBold, fontFamily = KpnType.ui)
            if (desc != null) Text(desc, color = KpnColors.muted, fontSize = 12.sp, fontFamily = KpnType.ui)
        }
        // A 999dp corner radius is larger than half of any pill's height, so both ends come out
        // fully round.
        Text(status, color = statusFg, fontSize = 11.sp, fontWeight = FontWeight.SemiBold,
            modifier = Modifier.clip(RoundedCornerShape(999.dp)).background(statusBg).padding(horizontal = 8.dp, vertical = 3.dp))
        if (selected) Icon(Icons.Filled.CheckCircle, "Selected", tint = KpnColors.green, modifier = Modifier.size(22.dp))
    }
}

/** An SF-Symbol-named icon; the names used here draw as the Material info icon. */
@Composable
internal fun IosSymbol(name: String, tint: Color, modifier: Modifier, size: Dp) =
    Icon(Icons.Filled.Info, name, modifier.size(size), tint)

// S-142 After registering: connect Telegram, then pending approval (S-05)
@Composable fun Scr142PostRegisterTelegram(client: ApiClient, nav: NavHostController) {
    // No back button is shown: from here the user can only go forward through Telegram.
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val error = remember { mutableStateOf("") }
    KpnScreen(showBack = false) { p ->
        Column(Modifier.padding(p).padding(horizontal = 20.dp)) {
            StaffEyebrow("Application submitted")
            Spacer(Modifier.height(6.dp))
            SerifTitle("Connect Telegram")
            Spacer(Modifier.height(6.dp))
            StaffSub("Open Telegram to link your account, then wait for your application to be approved.")
            Spacer(Modifier.height(20.dp))
            // openTelegramAfterRegister gets nav and the error holder, so it can move on to the
            // next screen or report a failure here.
            KpnButton("Open Telegram now", { scope.launch { openTelegramAfterRegister(client, nav, context, error) } }, Modifier.fillMaxWidth())
            Staff2Error(error.value)
        }
    }
}

// S-141 Telegram connect (required verification)
@Composable fun Scr141TelegramConnect(client: ApiClient, nav: NavHostController) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // busy is set before the coroutine starts and is handed to connectTelegramCheck. The error is
    // cleared at the start of every attempt.
    val busy = remember { mutableStateOf(false) }
    val error = remember { mutableStateOf("") }
    val message = remember { mutableStateOf<String?>(null) }
    val status = remember { mutableStateOf<Map<String, Any>>(emptyMap()) }
    // A failed status request is ignored, and the map stays empty.
    LaunchedEffect(Unit) { (TelegramStatusRequest(client)() as? Result.Ok)?.let { status.value = it.value } }
    KpnScreen(showBack = false, bottomBar = {
        ActionBar {
            PrimaryAction("I've joined, verify", busy.value, onClick = {
                busy.value = true; error.value = ""
                scope.launch { connectTelegramCheck(client, nav, busy, error) }
            })
        }
    }) { p ->
        Column(Modifier.padding(p).padding(horizontal = 20.dp)) {
            SerifTitle("Connect Telegram")
            Spacer(Modifier.height(6.dp))
            StaffSub("Your account needs a verified Telegram membership. Open the bot, join the channel, then verify.")
            Spacer(Modifier.height(12.dp))
            // A missing telegram_status key falls back to an empty string, so the row still
            // renders before or without a status.
            MbInfoRow("Status", mbFmtAny(status.value["telegram_status"] ?: ""))
            Spacer(Modifier.height(12.dp))
            // The link opener reports through message, not error. MbMessage shows it only when it
            // is non-null.
            KpnButton("Open Telegram", { scope.launch { openTelegramLink(client, context, message) } }, Modifier.fillMaxWidth())
            MbMessage(message.value, true)
            Staff2Error(error.value)
        }
    }
}

// S-18 Telegram channel membership
@Composable fun Scr18TelegramMembership(client: ApiClient, nav: NavHostController) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Collecting the current user as state recomposes the screen whenever the signed-in user
    // changes.
    val user = RebuildServices.currentUser.collectAsState()
    val state = remember { mutableStateOf<LoadState<Map<String, Any?>>>(LoadState.Loading) }
    // Incrementing this counter restarts the load effect. It is passed to the content so actions
    // there can trigger a reload.
    val reload = remember { mutableStateOf(0) }
    val message = remember { mutableStateOf<String?>(null) }
    LaunchedEffect(reload.value) { Scr18TelegramMembershipLoad(state, client)() }
    // Until the load gives Data, status is an empty map, so the linked check below is false.
    val status = (state.value as? LoadState.Data)?.value.orEmpty()
    // Linked counts only when the value is exactly Boolean true. A string "true" or a missing key
    // both give false.
    KpnScreen(onBack = { nav.popBackStack() }, bottomBar = { Scr18TelegramMembershipJoin(context) }) { p ->
        Scr18TelegramMembershipContent(p, user, nav, status["linked"] == true, user.value?.telegram_membership,
            scope, client, context, state, reload, message)
    }
}
