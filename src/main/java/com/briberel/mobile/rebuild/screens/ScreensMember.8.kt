/*
 * Builds report and article screens in Compose, keeping UI state in remembered MutableState
 * holders that are read and written through one-line accessor functions. createReport checks a
 * draft's title and summary, then raises the submitting flag and hands the work to submitReport on
 * the given coroutine scope. Scr74ReportDetail reloads its report when the report id or a refresh
 * counter changes, and passes the shared holders to the dialog, send bar and content composables.
 * Scr75MyArticles reloads articles when the selected page index changes.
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
import com.briberel.mobile.data.Article
import com.briberel.mobile.data.Page
import com.briberel.mobile.data.ReportItem
import com.briberel.mobile.rebuild.core.RebuildServices
import com.briberel.mobile.rebuild.ui.KpnScreen
import com.briberel.mobile.rebuild.ui.LoadState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Submission only starts when both fields hold non-whitespace text, so a title of "Leak" with a
 * summary of "  " takes the error branch instead. The submitting flag is set before launch, so it
 * is already true on the next recomposition, ahead of the coroutine running.
 */
internal fun createReport(client: ApiClient, nav: NavHostController, scope: CoroutineScope, contextPath: MutableState<Map<String, Any?>>, title: MutableState<String>, summary: MutableState<String>, showError: MutableState<Boolean>, errorMessage: MutableState<String>, submitting: MutableState<Boolean>, successMessage: MutableState<String>) {
    if (reportTitle(title).isNotBlank() && summaryOf(summary).isNotBlank()) {
        setSubmitting(submitting, true)
        scope.launch { submitReport(client, nav, contextPath, title, summary, successMessage, errorMessage, showError, submitting) }
    } else { setErrorMessage(errorMessage, "Add a title and summarise what happened."); setErrorShown(showError, true) }
}

@Composable
fun Scr74ReportDetail(client: ApiClient, nav: NavHostController, reportId: Int) {
    val scope = rememberCoroutineScope()
    // Acts as a reload counter: writing a new value through setReportVersion changes the effect
    // key below and reruns the loader.
    val refresh = remember { mutableStateOf(0) }
    val state = remember { mutableStateOf<LoadState<ReportItem>>(LoadState.Loading) }
    val correction = remember { mutableStateOf("") }
    val confirm = remember { mutableStateOf(false) }
    val submitting = remember { mutableStateOf(false) }

    val error = remember { mutableStateOf<String?>(null) }; val editing = remember { mutableStateOf(false) }
    // Compose cancels the running loader and starts a new one when either key changes.
    LaunchedEffect(reportId, reportVersionOf(refresh)) { reportDetailLoader(state, client, reportId) }
    // The safe cast gives null for any state that is not Data, such as Loading, so report is null
    // and itemId falls back to 0 until data arrives.
    val data = reportLoadStateOf(state) as? LoadState.Data<ReportItem>
    val report = data?.value; val itemId = report?.id ?: 0

    // The composer bar is offered only on reports submitted by someone else.
    val editable = report != null && report.submitted_by != RebuildServices.currentUserValue?.id

    // The dialog needs both the confirm flag and a loaded report; dismissing it only clears the
    // flag.
    if (isConfirmShownOf(confirm) && report != null) { AlertDialog(onDismissRequest = { setConfirmShown(confirm, false) }, confirmButton = { ReportDetailConfirmButton(scope, client, report, submitting, confirm, refresh, error, editing) }, dismissButton = { ReportDetailDismissButton(confirm) }, title = { ReportDetailDialogTitle() }, text = { ReportDetailDialogText() }) }

    // A null bar leaves KpnScreen with no top actions.
    val composerBar: (@Composable () -> Unit)? = if (editable) { { ReportDetailSendBar(scope, client, itemId, submitting, confirm, correction, refresh, error, editing) } } else null
    KpnScreen("Report", false, { nav.popBackStack() }, topActions = composerBar) { ReportDetailContent(nav, report, editable, scope, client, itemId, state, refresh, correction, submitting, error, editing) }
}

/**
 * Reading through these helpers inside a composable subscribes that composable to the state, so a
 * later write recomposes it.
 */
internal fun reportVersionOf(value: MutableState<Int>) = value.value

internal fun setReportVersion(value: MutableState<Int>, next: Int) { value.value = next }

internal fun reportLoadStateOf(value: MutableState<LoadState<ReportItem>>) = value.value

internal fun reportNoteOf(value: MutableState<String>) = value.value

private fun isConfirmShownOf(value: MutableState<Boolean>) = value.value

internal fun setConfirmShown(value: MutableState<Boolean>, show: Boolean) { value.value = show }

internal fun isSendingOf(value: MutableState<Boolean>) = value.value

internal fun setSending(value: MutableState<Boolean>, sending: Boolean) { value.value = sending }

internal fun draftTextOf(value: MutableState<String?>) = value.value

internal fun isEditingOf(value: MutableState<Boolean>) = value.value

internal fun setEditing(value: MutableState<Boolean>, edit: Boolean) { value.value = edit }
@Composable
fun Scr75MyArticles(client: ApiClient, nav: NavHostController) {
    val scope = rememberCoroutineScope()
    // The filter starts at "All" and the page at index 0.
    val page = remember { mutableStateOf(0) }; val status = remember { mutableStateOf("All") }
    val state = remember { mutableStateOf<LoadState<Page<Article>>>(LoadState.Loading) }
    val query = remember { mutableStateOf<String?>(null) }
    val actions = remember { mutableStateOf(false) }
    // Only the page index keys this effect, so changing status or query alone does not rerun
    // articlesLoader here.
    LaunchedEffect(selectedPageOf(page)) { articlesLoader(state, client) }
    KpnScreen("My articles", false, { nav.popBackStack() }, topActions = { MyArticlesActions(nav) }) { padding -> MyArticlesContent(nav, scope, client, state, page, status, query, actions, padding) }
}

/**
 * A write through setSelectedPage changes the effect key in Scr75MyArticles and triggers a reload.
 */
internal fun selectedPageOf(value: MutableState<Int>) = value.value

internal fun setSelectedPage(value: MutableState<Int>, page: Int) { value.value = page }

internal fun categoryOf(value: MutableState<String>) = value.value

internal fun articlesLoadStateOf(value: MutableState<LoadState<Page<Article>>>) = value.value

internal fun articleQueryOf(value: MutableState<String?>) = value.value

internal fun isMenuOpenOf(value: MutableState<Boolean>) = value.value

internal fun setMenuOpen(value: MutableState<Boolean>, open: Boolean) { value.value = open }
