/*
 * Three Compose screens, each keeping its state in remembered values inside the screen function
 * and passing current values plus setter lambdas to KpnScreen and helper composables. Children
 * change screen state only through those callbacks. Integer counters act as LaunchedEffect keys,
 * so writing a new number restarts a load. Values loaded in effects start empty, null or Loading
 * until the coroutine assigns them.
 */
@file:JvmName("ScreensMemberKt")

package com.briberel.mobile.rebuild.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.navigation.NavHostController
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.data.Member
import com.briberel.mobile.data.Page
import com.briberel.mobile.data.ReportItem
import com.briberel.mobile.data.ResourceField
import com.briberel.mobile.rebuild.core.RebuildServices
import com.briberel.mobile.rebuild.ui.KpnScreen
import com.briberel.mobile.rebuild.ui.LoadState

// The mobilization, reports and report-creation screens, with their remembered state
// and launched effects.

@Composable
fun Scr71Mobilization(client: ApiClient, nav: NavHostController) {
    var profileFields by remember { mutableStateOf<List<ResourceField>>(emptyList()) }
    var mobilizationForm by remember { mutableStateOf<Map<String, String>>(emptyMap()) }
    // Starts at 0; onPing must store a different value, such as 0 to 1, for the member load to
    // rerun, because storing the same number leaves the effect key unchanged.
    var pingSequence by remember { mutableStateOf(0) }
    var memberState by remember { mutableStateOf<LoadState<Page<Member>>>(LoadState.Loading) }
    var dirn by remember { mutableStateOf<String?>(null) }
    var notice by remember { mutableStateOf(false) }

    // The Unit key runs this load once per entry into composition, so profileFields stays empty
    // until it returns.
    LaunchedEffect(Unit) { profileFields = loadMobilization(client) }
    // Members are reloaded whenever the ping sequence changes.
    LaunchedEffect(pingSequence) { memberState = loadMobilizationMembers(client, mobilizationForm) }
    // The notice flag is read by both the actions and content slots and set through the same kind
    // of callback, so both see one value.
    KpnScreen(
        "Contact & Mobilisation",
        onBack = { nav.popBackStack() },
        actions = { MobilizationBody(client, mobilizationForm, dirn, notice, onNoticeChange = { notice = it }) },
    ) {
        MobilizationFooter(
            nav, profileFields, mobilizationForm, pingSequence, memberState, dirn, notice,
            onPing = { pingSequence = it },
            onNoticeChange = { notice = it },
        )
    }
}

@Composable
fun Scr72Reports(client: ApiClient, nav: androidx.navigation.NavHostController) {
    // ReportsList receives the current count with onRefresh; storing a new number restarts the
    // load below.
    var refresh by remember { mutableStateOf(0) }
    var tab by remember { mutableStateOf("Mine") }
    var draft by remember { mutableStateOf<Map<String, Any>?>(null) }
    var page by remember { mutableStateOf<LoadState<Page<ReportItem>>>(LoadState.Loading) }
    // Results come back through callbacks, so page and draft are assigned separately and each
    // assignment recomposes the screen.
    LaunchedEffect(refresh) { interactiveLoadReports(client, onPage = { page = it }, onDraft = { draft = it }) }
    // Read on each recomposition rather than held in remembered state; user?.id is null when no
    // user is present.
    val user = RebuildServices.currentUserValue
    KpnScreen(
        title = "Reports",
        onBack = { nav.popBackStack() },
        actions = { ReportsHeader(nav) },
    ) {
        ReportsList(nav, page, refresh, tab, user?.id, draft, onRefresh = { refresh = it })
    }
}

@Composable
fun Scr73ReportCreate(client: ApiClient, nav: NavHostController) {
    // Coroutines the form launches in this scope are cancelled when the screen leaves composition.
    val scope = rememberCoroutineScope()
    var draft by remember { mutableStateOf<Map<String, Any>?>(null) }
    var reportTitle by remember { mutableStateOf("Activity report") }
    var activityDate by remember { mutableStateOf("") }
    var reportRemarks by remember { mutableStateOf("") }
    var location by remember { mutableStateOf("") }
    var gpsAttempted by remember { mutableStateOf(false) }
    var gpsResult by remember { mutableStateOf<String?>(null) }
    var saving by remember { mutableStateOf(false) }
    // The draft stays null until this load finishes, and both form and footer receive that null
    // meanwhile.
    LaunchedEffect(Unit) { draft = interactiveLoadReportDraft(client) }
    KpnScreen(
        "New report",
        onBack = { nav.popBackStack() },
        actions = {
            ReportCreateForm(
                scope, client, nav, gpsAttempted, activityDate, reportRemarks, gpsResult, saving, draft, location,
                onGpsAttempted = { gpsAttempted = it },
                onSaving = { saving = it },
            )
        },
    ) {
        ReportCreateFooter(draft, reportTitle, activityDate, reportRemarks, location, gpsResult, saving)
    }
}
