/*
 * Two Compose review screens page through media items and community reports. Each keeps its state
 * in remembered MutableState holders and hands them to a content builder, whose result is invoked
 * with the screen's content parameter. Changing a holder's value recomposes whatever reads it. A
 * page-index change also restarts the screen's load effect. The report screen also shows a dialog
 * while a report is selected, and the helper functions below read or write single holders for
 * those lambdas.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.material3.AlertDialog
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.navigation.NavHostController
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.data.CommunityReport
import com.briberel.mobile.data.MediaItem
import com.briberel.mobile.data.Page
import com.briberel.mobile.rebuild.ui.KpnScreen
import com.briberel.mobile.rebuild.ui.LoadState

// screen 78
@Composable
fun Scr78MediaReview(client: ApiClient, nav: NavHostController) {
    // The scope is tied to this composition, so coroutines launched from it by the content are
    // cancelled when the screen leaves composition.
    val reload = rememberCoroutineScope()
    val pageIndex = remember { mutableStateOf(0) }
    // Starts as Loading so the first frame shows a loading state before the effect has run once.
    val loadState = remember { mutableStateOf<LoadState<Page<MediaItem>>>(LoadState.Loading) }
    val query = remember { mutableStateOf<String?>(null) }
    val showUpload = remember { mutableStateOf(false) }

    val page = pageIndex.value
    // Reading pageIndex.value here subscribes this composable, and keying the effect on it cancels
    // a running load and starts a new one whenever the index changes, e.g. from 0 to 1.
    LaunchedEffect(page) { loadMediaReview(loadState, client) }

    // remember(nav) keeps one back lambda across recompositions until nav changes; the trailing
    // Unit discards popBackStack's Boolean result.
    KpnScreen("Media review", onBack = remember(nav) { { nav.popBackStack(); Unit } }) {
        Scr78MediaReview3(nav, reload, client, loadState, pageIndex, query, showUpload)(it)
    }
}

// State accessors shared with the screen's content lambdas.
internal fun readPageIndex(s: MutableState<Int>): Int = s.value
/**
 * Writing a different value recomposes Scr78MediaReview and, through the effect key, triggers a
 * fresh load.
 */
internal fun writePageIndex(s: MutableState<Int>, v: Int) { s.value = v }
internal fun readMediaLoad(s: MutableState<LoadState<Page<MediaItem>>>): LoadState<Page<MediaItem>> = s.value
internal fun readMediaQuery(s: MutableState<String?>): String? = s.value
internal fun readMediaFlag(s: MutableState<Boolean>): Boolean = s.value
/**
 * Setting the flag to the same value it already holds causes no recomposition.
 */
internal fun writeMediaFlag(s: MutableState<Boolean>, v: Boolean) { s.value = v }

// screen 79
@Composable
fun Scr79CommunityReportsReview(client: ApiClient, controller: NavHostController) {
    val reload = rememberCoroutineScope()
    val pageIndex = remember { mutableStateOf(0) }
    val statusFilter = remember { mutableStateOf("New") }
    val loadState = remember { mutableStateOf<LoadState<Page<CommunityReport>>>(LoadState.Loading) }
    val selectedReport = remember { mutableStateOf<CommunityReport?>(null) }
    val action = remember { mutableStateOf("approve") }
    val newStatus = remember { mutableStateOf("VERIFIED") }
    val note = remember { mutableStateOf("") }
    val saving = remember { mutableStateOf(false) }
    val saveError = remember { mutableStateOf<String?>(null) }
    val publish = remember { mutableStateOf(false) }

    val page = pageIndex.value
    // Same keyed restart as the media screen: each page change cancels the previous load and runs
    // a new one.
    LaunchedEffect(page) { CommunityReportsLoad(loadState, client).load() }

    // Copying the selection into a local gives a stable non-null value for the dialog lambdas
    // after the null check.
    val sel = readSelectedReport(selectedReport)
    if (sel != null) {
        // The dialog exists only while a report is selected; dismissing sets the selection to
        // null, which removes it on the next recomposition.
        AlertDialog(
            onDismissRequest = remember { { setSelectedReport(selectedReport, null); Unit } },
            confirmButton = { scr79ReportConfirm(reload, client, sel, saving, action, newStatus, note, selectedReport, pageIndex, saveError, publish) },
            dismissButton = { scr79ReportDismiss(selectedReport) },
            title = { scr79ReportTitle() },
            text = { scr79ReportText(sel, action, newStatus, note) },
        )
    }

    KpnScreen("Community reports", onBack = remember(controller) { { controller.popBackStack(); Unit } }) {
        Scr79CommunityReportsReviewContent(controller, loadState, pageIndex, statusFilter, action, newStatus, note, selectedReport, saveError, publish)(it)
    }
}

// State accessors shared with the screen's dialog and content lambdas.
internal fun readReportPageIndex(s: MutableState<Int>): Int = s.value
internal fun writeReportPageIndex(s: MutableState<Int>, v: Int) { s.value = v }
internal fun readReportFilter(s: MutableState<String>): String = s.value
internal fun readReportLoad(s: MutableState<LoadState<Page<CommunityReport>>>): LoadState<Page<CommunityReport>> = s.value
private fun readSelectedReport(s: MutableState<CommunityReport?>): CommunityReport? = s.value
/**
 * Setting a report here is what opens the dialog above.
 */
internal fun setSelectedReport(s: MutableState<CommunityReport?>, v: CommunityReport?) { s.value = v }
internal fun readReportAction(s: MutableState<String>): String = s.value
internal fun readReportNewStatus(s: MutableState<String>): String = s.value
internal fun readReportNote(s: MutableState<String>): String = s.value
internal fun readReportFlag(s: MutableState<Boolean>): Boolean = s.value
/**
 * Toggling this holder recomposes every composable that read it through readReportFlag.
 */
internal fun writeReportFlag(s: MutableState<Boolean>, v: Boolean) { s.value = v }
internal fun readReportSaveError(s: MutableState<String?>): String? = s.value
internal fun readReportChecked(s: MutableState<Boolean>): Boolean = s.value
internal fun writeReportChecked(s: MutableState<Boolean>, v: Boolean) { s.value = v }
