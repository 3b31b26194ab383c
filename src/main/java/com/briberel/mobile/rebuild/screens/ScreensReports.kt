/*
 * Builds the Compose screens for reviewing community reports, articles and media, listing and
 * filing reports, writing articles, managing trusted reporters and sending announcements. Each
 * screen keeps its state in remembered MutableState values and hands those same objects to
 * helpers, which read them when they run and write results back. Server calls go through
 * client.safe, which yields Result.Ok or Result.Err; on Err the message text and an error flag are
 * set. A busy or saving flag is set before a coroutine starts and disables the button that started
 * it. Lists refetch when an Int reload counter, used as a LaunchedEffect key, is incremented after
 * a successful action.
 */
package com.briberel.mobile.rebuild.screens

import android.content.Context
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.platform.LocalContext
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import com.briberel.mobile.data.Article
import com.briberel.mobile.data.Page
import com.briberel.mobile.rebuild.nav.R
import com.briberel.mobile.rebuild.nav.navigateTab
import com.briberel.mobile.rebuild.ui.EmptyView
import com.briberel.mobile.rebuild.ui.KpnCard
import com.briberel.mobile.rebuild.ui.KpnSecondaryButton
import com.briberel.mobile.rebuild.ui.LoadState
import com.briberel.mobile.rebuild.ui.StateView
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import com.briberel.mobile.rebuild.ui.ActionBar
import com.briberel.mobile.rebuild.ui.FormHeader
import com.briberel.mobile.rebuild.ui.KpnScreen
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.Result
import com.briberel.mobile.data.CommunityReport
import com.briberel.mobile.data.CommunityReportDecision
import com.briberel.mobile.data.MediaItem
import com.briberel.mobile.rebuild.theme.KpnColors
import com.briberel.mobile.rebuild.ui.ChipTone
import com.briberel.mobile.rebuild.ui.KpnButton
import com.briberel.mobile.rebuild.ui.KpnTextField
import com.briberel.mobile.rebuild.ui.StatusChip
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.AlertDialog
import com.briberel.mobile.core.ContentChoices
import com.briberel.mobile.core.KpnDates
import com.briberel.mobile.core.editorPayload
import com.briberel.mobile.data.AnnouncementDto
import com.briberel.mobile.data.Lga
import com.briberel.mobile.data.ReportItem
import com.briberel.mobile.data.UserDto
import com.briberel.mobile.data.Zone
import com.briberel.mobile.rebuild.core.RebuildServices
import com.briberel.mobile.rebuild.ui.loadStateOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Reports, articles, media and announcements: the pieces their screens call that no other file holds.

/** Approves one media item through `decideMedia`; the call of [ApproveMediaAction]. */
internal suspend fun approveMediaResult(client: ApiClient, media: MediaItem): MediaItem =
    client.api.decideMedia(media.id, mapOf("action" to "approve"))

/** The media review row's approve handler (s78): [ApproveMediaAltAction]. */
internal fun approveAction(
    scope: CoroutineScope, client: ApiClient, media: MediaItem, reload: MutableState<Int>,
    message: MutableState<String?>, messageIsError: MutableState<Boolean>,
) = ApproveMediaAltAction(scope, client, media, reload, message, messageIsError)

/** Click handler for rejecting one item; like [ApproveMediaAltAction], a failure shows the server's message. */
internal class RejectMediaAction(
    private val scope: CoroutineScope,
    private val client: ApiClient,
    private val media: MediaItem,
    private val reload: MutableState<Int>,
    private val message: MutableState<String?>,
    private val messageIsError: MutableState<Boolean>,
) : () -> Unit {
    // Returns at once, because the request runs in the coroutine launched on scope. On success the
    // only change is an increment of reload, so whatever keys on that counter sees a new value;
    // its number carries no other meaning.
    override fun invoke() {
        scope.launch {
            // client.safe turns the rejectMedia call into a Result, so a failed request arrives as
            // Result.Err rather than escaping the coroutine.
            when (val result = client.safe { rejectMedia(client, media) }) {
                is Result.Ok -> reload.value++
                is Result.Err -> {
                    // On failure the text and the error flag are set together and reload is left
                    // alone, so the item stays in place.
                    message.value = result.message
                    messageIsError.value = true
                }
            }
        }
    }
}

// ── Community reports review (s79) ──────────────────────────────────────────────

private val reportTabs = listOf("New", "Under review", "Escalated")
/**
 * These strings are both the dropdown labels and the action values sent in
 * CommunityReportDecision. "approve" matches the default that ReportActionClick sets when a dialog
 * opens.
 */
private val reportActions = listOf("approve", "review", "escalate", "flag", "reject")

/**
 * Draws one chip per entry in reportTabs and marks a chip selected by exact string match, so a
 * selected value that is not in the list highlights no chip.
 */
@Composable
internal fun ReportFilterTabs(selected: String, onSelect: (String) -> Unit) {
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        // Each chip's click hands its own tab string to onSelect; the caller owns the selected
        // value.
        reportTabs.forEach { tab -> MbFilterChip(tab == selected, { onSelect(tab) }) { Text(tab) } }
    }
}

/** Opens the review dialog for [report], starting from what the report already holds. */
internal fun ReportActionClick(
    report: CommunityReport,
    actionState: MutableState<String>,
    infoStatusState: MutableState<String>,
    internalNotesState: MutableState<String>,
    selectedReportState: MutableState<CommunityReport?>,
): (() -> Unit)? = {
    actionState.value = "approve"
    infoStatusState.value = report.info_status.ifBlank { infoStatusState.value }
    internalNotesState.value = report.internal_notes
    selectedReportState.value = report
}

/**
 * One report's card body: what happened, then where, then a neutral status chip.
 */
@Composable
internal fun ReportCardContent(report: CommunityReport) {
    Text(report.what_happened, color = KpnColors.ink, fontWeight = FontWeight.SemiBold)
    // listOfNotNull drops null parts, and a blank location_details becomes null through ifBlank,
    // so it is dropped too. For example, lga "A", no ward and a blank location give "A"; if every
    // part is absent, the line is empty.
    Text(listOfNotNull(report.lga_name, report.ward_name, report.location_details.ifBlank { null }).joinToString(" · "), color = KpnColors.muted)
    StatusChip(mbCommunityStatusLabel(report.status), ChipTone.NEUTRAL)
}

/**
 * Reads both states while composing, so the footer recomposes when either one changes.
 */
@Composable
internal fun ReportFooter(messageState: MutableState<String?>, messageIsErrorState: MutableState<Boolean>) =
    MbMessage(messageState.value, messageIsErrorState.value)

/**
 * The dialog's Save button. It sends the current action, information status and notes as one
 * CommunityReportDecision for this report.
 */
@Composable
internal fun scr79ReportConfirm(
    scope: CoroutineScope, client: ApiClient, report: CommunityReport, saving: MutableState<Boolean>,
    action: MutableState<String>, infoStatus: MutableState<String>, notes: MutableState<String>,
    selected: MutableState<CommunityReport?>, reload: MutableState<Int>, message: MutableState<String?>, messageIsError: MutableState<Boolean>,
) = KpnButton("Save", {
    // Set before the launch so that enabled turns false at once and a second tap cannot send a
    // duplicate decision while the first is in flight.
    saving.value = true
    scope.launch {
        // The three states are read when the coroutine runs, so the request carries whatever the
        // dialog held at the tap. Both outcomes close the dialog: Ok also clears any old message
        // and bumps reload, and Err leaves the server's message shown as an error.
        when (val result = client.safe { client.api.reviewCommunityReport(report.id, CommunityReportDecision(action.value, infoStatus.value, notes.value)) }) {
            is Result.Ok -> { selected.value = null; message.value = null; messageIsError.value = false; reload.value++ }
            is Result.Err -> { message.value = result.message; messageIsError.value = true; selected.value = null }
        }
        // Runs after either branch, so the button becomes usable again whether the request
        // succeeded or not.
        saving.value = false
    }
}, enabled = !saving.value)

/**
 * Cancel only clears the selected report. Action, status and notes keep their edits until the next
 * ReportActionClick resets the action to "approve", loads the new report's notes, and keeps the
 * old status if the new report's status is blank.
 */
@Composable
internal fun scr79ReportDismiss(selected: MutableState<CommunityReport?>) = TextButton({ selected.value = null }) { Text("Cancel") }

/**
 * Static dialog title.
 */
@Composable
internal fun scr79ReportTitle() = Text("Review report")

/**
 * The review dialog's body. Every control writes straight into the states that scr79ReportConfirm
 * reads at Save time.
 */
@Composable
internal fun scr79ReportText(report: CommunityReport, action: MutableState<String>, infoStatus: MutableState<String>, notes: MutableState<String>) {
    Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
        Text(report.what_happened)
        // The label function is the identity, so the raw action string is what the user sees and
        // what is sent.
        MbDropdown("Action", reportActions, action.value, { it }, { action.value = it })
        KpnTextField("Information status", infoStatus.value, { infoStatus.value = it })
        // Multi-line, because internal notes can run to several lines.
        KpnTextField("Internal notes", notes.value, { notes.value = it }, singleLine = false)
    }
}

// ── Article review queue (s76) ──────────────────────────────────────────────────

/** Sends one decision on an article; on success the dialog closes and the queue reloads. */
private fun decideArticleAction(
    scope: CoroutineScope, client: ApiClient, article: Article, body: Map<String, String>,
    close: (Article?) -> Unit, reload: () -> Unit, error: (String?) -> Unit, busySetter: (Boolean) -> Unit, doneSetter: (Boolean) -> Unit,
) {
    // Called before the launch so the caller can disable its buttons while the decision is in
    // flight.
    busySetter(true)
    scope.launch {
        // On Ok the error is cleared, done becomes true, close(null) dismisses the dialog and the
        // queue reloads. On Err the error is set and done becomes false, but close is not called,
        // so the dialog stays open and can be retried.
        when (val result = client.safe { client.api.decideArticle(article.id, body) }) {
            is Result.Ok -> { error(null); doneSetter(true); close(null); reload() }
            is Result.Err -> { error(result.message); doneSetter(false) }
        }
        // Cleared after either outcome.
        busySetter(false)
    }
}

/**
 * Approve sends a body of just {"action": "approve"}. The selectedArticle setter doubles as the
 * close callback, so success dismisses this dialog.
 */
@Composable
internal fun ArticleReviewConfirm(
    scope: CoroutineScope, client: ApiClient, article: Article, busy: Boolean, selectedArticle: (Article?) -> Unit,
    reload: () -> Unit, error: (String?) -> Unit, busySetter: (Boolean) -> Unit, doneSetter: (Boolean) -> Unit,
) = TextButton({ decideArticleAction(scope, client, article, mapOf("action" to "approve"), selectedArticle, reload, error, busySetter, doneSetter) }, enabled = !busy) { Text("Approve") }

/**
 * Cancel clears the selection without sending anything.
 */
@Composable
internal fun ArticleReviewDismiss(selectedArticle: (Article?) -> Unit) = TextButton({ selectedArticle(null) }) { Text("Cancel") }

@Composable
internal fun ArticleReviewText(article: Article) = Text(article.title)

/**
 * The Delete button sends action "reject" with the typed reason as "note". A blank reason is still
 * sent, as an empty string. The pendingArticle setter is the close callback here.
 */
@Composable
internal fun ArticleDeleteConfirm(
    scope: CoroutineScope, client: ApiClient, article: Article, busy: Boolean, reason: String, pendingArticle: (Article?) -> Unit,
    reload: () -> Unit, error: (String?) -> Unit, busySetter: (Boolean) -> Unit, doneSetter: (Boolean) -> Unit,
) = TextButton({ decideArticleAction(scope, client, article, mapOf("action" to "reject", "note" to reason), pendingArticle, reload, error, busySetter, doneSetter) }, enabled = !busy) { Text("Delete") }

/**
 * Clears the pending article; nothing is sent.
 */
@Composable
internal fun ArticleDeleteDismiss(pendingArticle: (Article?) -> Unit) = TextButton({ pendingArticle(null) }) { Text("Cancel") }

/**
 * The delete dialog's body. The reason text is owned by the caller and comes back through
 * onReason.
 */
@Composable
internal fun ArticleDeleteText(article: Article, reason: String, onReason: (String) -> Unit) {
    Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
        Text(article.title)
        KpnTextField("Reason", reason, onReason, singleLine = false)
    }
}

/**
 * The review queue list. Each card offers three paths: Return opens the s133 screen, Delete opens
 * the pending-delete dialog, Approve opens the approve dialog, and tapping the card itself opens
 * the s134 publish screen.
 */
@Composable
internal fun ArticleReviewBody(
    padding: PaddingValues, nav: NavHostController, state: LoadState<Page<Article>>, reload: () -> Unit,
    selectedArticle: (Article?) -> Unit, pendingArticle: (Article?) -> Unit, error: String?, done: Boolean,
) {
    Column(Modifier.padding(padding)) {
        // The list is drawn only when StateView returns false. StateView also receives the retry
        // callback and three navigation targets.
        if (!StateView(state, reload, { nav.navigate("s03") }, { nav.navigateTab("s06") }, { nav.navigateTab("s15") })) {
            // Only a Data state yields results; any other state gives an empty list.
            val results = (state as? LoadState.Data)?.value?.results.orEmpty()
            LazyColumn(Modifier.fillMaxWidth().padding(horizontal = 20.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
                // Rows are keyed by article id, and LazyColumn needs those keys to be unique
                // within the list.
                items(results, key = { it.id }) { article ->
                    KpnCard(onClick = { nav.navigate(R.s134(article.id)) }) {
                        Text(article.title, color = KpnColors.ink, fontWeight = FontWeight.SemiBold)
                        Text(article.author_name.orEmpty(), color = KpnColors.muted)
                        Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                            // The three buttons share the row equally through weight(1f).
                            KpnSecondaryButton("Return", { nav.navigate(R.s133(article.id)) }, Modifier.weight(1f))
                            KpnSecondaryButton("Delete", { pendingArticle(article) }, Modifier.weight(1f), red = true)
                            KpnButton("Approve", { selectedArticle(article) }, Modifier.weight(1f))
                        }
                    }
                }
                // The message row always follows the last card. It is shown as an error unless the
                // last decision succeeded (done true).
                item { MbMessage(error, !done) }
            }
        }
    }
}

// ── My media (s77) ──────────────────────────────────────────────────────────────

@Composable
internal fun MyMediaFilter(filter: MutableState<String>) = MbSeg(listOf("All", "Pending", "Approved"), filter.value) { filter.value = it }

/**
 * Shown for an empty media list; it only forwards to EmptyView.
 */
@Composable
internal fun EmptyMediaView() = EmptyView()

/**
 * One media entry, drawn by MbMediaRow.
 */
@Composable
internal fun MediaItemCard(item: MediaItem) = MbMediaRow(item)

/**
 * A media row: title, optional description, then type and status chips.
 */
@Composable
internal fun MediaRowContent(item: MediaItem) {
    Text(item.title, color = KpnColors.ink, fontWeight = FontWeight.SemiBold)
    // A blank description adds no line at all.
    if (item.description.isNotBlank()) Text(item.description, color = KpnColors.muted)
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        StatusChip(item.media_type, ChipTone.NEUTRAL)
        // equals with ignoreCase true matches "APPROVED" in any letter case, so "approved" also
        // gets the success tone. Every other status is drawn in gold.
        StatusChip(mbMediaStatusLabel(item.status), if (item.status.equals("APPROVED", true)) ChipTone.SUCCESS else ChipTone.GOLD)
    }
}

// ── Return an article (s133) and publish it (s134) ──────────────────────────────

/** The queued article's title for the decision screens ("" when it has left the queue). */
private suspend fun queuedArticleTitle(client: ApiClient, id: Int): String =
    (client.safe { client.api.articleQueue() } as? Result.Ok)?.value?.results?.firstOrNull { it.id == id }?.title.orEmpty()

/**
 * The return-article screen. The reason, error and busy states are shared between the form fields
 * and the bottom-bar actions.
 */
@Composable
fun Scr133ReturnArticle(client: ApiClient, nav: NavHostController, id: Int) {
    // Remembered so the bottom bar's launches survive recomposition and are cancelled when the
    // screen leaves composition.
    val scope = rememberCoroutineScope()
    val articleTitle = remember { mutableStateOf("") }
    val reason = remember { mutableStateOf("") }
    val error = remember { mutableStateOf<String?>(null) }
    val busy = remember { mutableStateOf(false) }
    // Runs once per id. The title stays "" while loading, when the request fails, or when the id
    // is absent from that single articleQueue result.
    LaunchedEffect(id) { articleTitle.value = queuedArticleTitle(client, id) }
    // The bottom bar receives the same reason, error and busy objects that the fields below edit.
    KpnScreen("Return article", onBack = { nav.popBackStack() }, bottomBar = { ReturnArticleActions(scope, client, id, nav, reason, error, busy) }) { padding ->
        Column(Modifier.padding(padding).padding(horizontal = 20.dp).verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.spacedBy(14.dp)) {
            // Shows the fetched title, the reason field and any error.
            ReturnArticleFields(articleTitle, reason, error)
        }
    }
}

/**
 * The publish confirmation screen. It fetches the article's title the same way Scr133ReturnArticle
 * does.
 */
@Composable
fun Scr134PublishConfirm(client: ApiClient, nav: NavHostController, id: Int) {
    val scope = rememberCoroutineScope()
    val articleTitle = remember { mutableStateOf("") }
    val error = remember { mutableStateOf<String?>(null) }
    val busy = remember { mutableStateOf(false) }
    // Keyed on id, so the title is looked up again only when a different article is opened.
    LaunchedEffect(id) { articleTitle.value = queuedArticleTitle(client, id) }
    KpnScreen("Publish article", onBack = { nav.popBackStack() }, bottomBar = {
        ActionBar {
            // busy is set and any old error is cleared before the launch, so the button disables
            // at once and a stale error does not linger during the new attempt.
            KpnButton("Publish", { busy.value = true; error.value = null; scope.launch { publishArticle(client, nav, id, busy, error) } }, Modifier.fillMaxWidth(), enabled = !busy.value)
        }
    }) { padding ->
        Column(Modifier.padding(padding).padding(horizontal = 20.dp), verticalArrangement = Arrangement.spacedBy(14.dp)) {
            // Shows the title once it has loaded; until then it is "".
            FormHeader("Review queue", "Publish article", articleTitle.value)
            // Shows the text publishArticle writes into error.
            Staff2Error(error.value)
        }
    }
}

// ── Media upload (s128) ─────────────────────────────────────────────────────────

@Composable
fun Scr128MediaUpload(client: ApiClient, nav: NavHostController) {
    // The upload screen. The action bar and the form are separate objects built from the same
    // state holders, so an edit in the form is what the action reads when it uploads.
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    val title = remember { mutableStateOf("") }
    // The media type starts as "PHOTO".
    val type = remember { mutableStateOf("PHOTO") }
    val fileUri = remember { mutableStateOf<Uri?>(null) }
    val caption = remember { mutableStateOf("") }
    val error = remember { mutableStateOf<String?>(null) }
    val busy = remember { mutableStateOf(false) }
    // GetContent delivers null when the picker is cancelled. Only a non-null result replaces
    // fileUri, so cancelling keeps any file already chosen.
    val picker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri -> if (uri != null) fileUri.value = uri }
    // Rebuilt on every composition, but it only wraps the remembered states, so nothing it holds
    // is lost.
    val action = Scr128MediaUploadActionLambda(scope, client, context, nav, fileUri, error, title, busy, caption, type)
    val form = Scr128MediaUploadFormLambda(picker, title, type, fileUri, caption, error)
    // Content() is called inside with(action) and with(form), so it resolves on those objects.
    KpnScreen("Upload media", onBack = { nav.popBackStack() }, bottomBar = { ActionBar { with(action) { Content() } } }) { padding ->
        Column(Modifier.padding(padding).padding(horizontal = 20.dp).verticalScroll(rememberScrollState())) { with(form) { Content() } }
    }
}

// State accessors shared with the upload form and its action.
internal fun scr128MediaUploadTitle(s: MutableState<String>): String = s.value
/**
 * Each getter returns the holder's current value and each setter replaces it. A getter called
 * during composition subscribes the caller to later changes.
 */
internal fun scr128MediaUploadSetTitle(s: MutableState<String>, v: String) { s.value = v }
internal fun scr128MediaUploadType(s: MutableState<String>): String = s.value
internal fun scr128MediaUploadSetType(s: MutableState<String>, v: String) { s.value = v }
internal fun scr128MediaUploadCaption(s: MutableState<String>): String = s.value
internal fun scr128MediaUploadSetCaption(s: MutableState<String>, v: String) { s.value = v }
internal fun scr128MediaUploadFileUri(s: MutableState<Uri?>): Uri? = s.value
internal fun scr128MediaUploadError(s: MutableState<String?>): String? = s.value
internal fun scr128MediaUploadSetError(s: MutableState<String?>, v: String?) { s.value = v }
internal fun scr128MediaUploadBusy(s: MutableState<Boolean>): Boolean = s.value
internal fun scr128MediaUploadSetBusy(s: MutableState<Boolean>, v: Boolean) { s.value = v }

/** The upload call the action hands to `client.safe`. */
internal fun scr128MediaUploadResult(
    context: Context, uri: Uri, client: ApiClient, title: MutableState<String>, caption: MutableState<String>, type: MutableState<String>,
): suspend () -> MediaItem = { uploadMediaItem(context, uri, client, title, caption, type) }

// ── Reports (s72), new report (s73) and report detail (s74) ─────────────────────

private val reportsTabs = listOf("Mine", "To review", "Escalated")

/**
 * The reports list. It loads every report once per reload, then splits the list locally by the
 * selected tab.
 */
@Composable
fun Scr72Reports(client: ApiClient, nav: NavHostController) {
    // Starts in Loading, so StateView handles the first frame.
    val state = remember { mutableStateOf<LoadState<Page<ReportItem>>>(LoadState.Loading) }
    val reload = remember { mutableStateOf(0) }
    val tab = remember { mutableStateOf("Mine") }
    // A changed reload value relaunches this effect. The state is not reset to Loading first, so
    // the old list stays visible until the new result replaces it.
    LaunchedEffect(reload.value) { state.value = loadStateOf { client.safe { client.api.reports() } } }
    // Read during composition and may be null when no user is known. The tab filters below compare
    // against this value.
    val meId = RebuildServices.currentUserValue?.id
    KpnScreen("Reports", onBack = { nav.popBackStack() }, bottomBar = {
        ActionBar { KpnButton("New report", { nav.navigate(R.S73) }, Modifier.fillMaxWidth()) }
    }) { padding ->
        Column(Modifier.padding(padding)) {
            Column(Modifier.padding(horizontal = 20.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
                MbTitle("Reports")
                MbSeg(reportsTabs, tab.value) { tab.value = it }
            }
            // The same StateView contract as the article queue: the list is drawn only when it
            // returns false.
            if (!StateView(state.value, { reload.value++ }, { nav.navigate("s03") }, { nav.navigateTab("s06") }, { nav.navigateTab("s15") })) {
                // Results come only from a Data state. With meId null, "Mine" keeps every report,
                // and "To review" keeps unreviewed reports whose submitted_by is non-null.
                val items = (state.value as? LoadState.Data)?.value?.results.orEmpty()
                // The same split as the report list's tabs: reports awaiting my review, escalated ones, my own.
                val visible = when (tab.value) {
                    "To review" -> items.filter { !it.is_reviewed && it.submitted_by != meId }
                    "Escalated" -> items.filter { it.is_escalated }
                    else -> items.filter { meId == null || it.submitted_by == meId }
                }
                // contentPadding adds vertical space inside the scroll area rather than around the
                // list.
                LazyColumn(Modifier.fillMaxWidth().padding(horizontal = 20.dp), contentPadding = PaddingValues(vertical = 10.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
                    // Filled in when the chosen tab filters everything out. items with an empty
                    // list adds no rows.
                    if (visible.isEmpty()) item { Text("No reports here.", color = KpnColors.muted) }
                    items(visible, key = { it.id }) { report ->
                        KpnCard(onClick = { nav.navigate(R.s74(report.id)) }) {
                            Text(report.title, color = KpnColors.ink, fontWeight = FontWeight.SemiBold)
                            // Same joining rule as the community report card: a missing submitter
                            // name or a blank period is dropped.
                            Text(listOfNotNull(report.submitted_by_name, report.period.ifBlank { null }).joinToString(" · "), color = KpnColors.muted)
                            // The tone follows is_reviewed, not the status text that the chip
                            // shows.
                            StatusChip(mbReportStatusLabel(report.status), if (report.is_reviewed) ChipTone.SUCCESS else ChipTone.GOLD)
                        }
                    }
                }
            }
        }
    }
}

// Rows of the new-report form (ReportCreateLazyContent).
@Composable internal fun LazyItemScope.recipientItem(recipient: MutableState<Map<String, Any?>?>) = Scr73ReportCreateRecipientItem(recipient).invoke(this)
/**
 * Extension on LazyItemScope, so it can only be called inside a lazy item; it passes that scope to
 * the row's invoke.
 */
@Composable internal fun LazyItemScope.reportTypeItem(reportType: MutableState<String>) = Scr73ReportCreateTypeItem(reportType).invoke(this)
/**
 * A single-line title field bound straight to its state.
 */
@Composable internal fun titleItem(title: MutableState<String>) = KpnTextField("Title", title.value, { title.value = it })
/**
 * Multi-line, for the report's account of what happened.
 */
@Composable internal fun detailsItem(details: MutableState<String>) = KpnTextField("What happened", details.value, { details.value = it }, singleLine = false)
/**
 * The placeholder is only a hint; the period is not checked.
 */
@Composable internal fun periodItem(period: MutableState<String>) = KpnTextField("Period", period.value, { period.value = it }, placeholder = "e.g. 2026-11")

/** Checks the form, then sends it through [ReportCreateSubmit]; both action-bar buttons call this. */
internal fun create(
    scope: CoroutineScope, title: MutableState<String>, details: MutableState<String>, message: MutableState<String>,
    messageIsError: MutableState<Boolean>, busy: MutableState<Boolean>, client: ApiClient, nav: NavHostController,
    recipient: MutableState<Map<String, Any?>?>, period: MutableState<String>,
) {
    // isBlank treats whitespace-only text as empty. Only title and details are checked here;
    // recipient and period are sent as they are.
    if (title.value.isBlank() || details.value.isBlank()) {
        message.value = "Add a title and summarise what happened."
        messageIsError.value = true
        return
    }
    // Set only after the check passes, so a refused form never leaves the buttons disabled.
    busy.value = true
    // ReportCreateSubmit receives the states themselves and reads their values when it runs.
    scope.launch { ReportCreateSubmit(client, nav, recipient, title, details, period, message, messageIsError, busy).submit() }
}

@Composable
fun Scr73ReportCreate(client: ApiClient, nav: NavHostController) {
    val scope = rememberCoroutineScope()
    // Null until loadRecipient fills it. The type is then added by withType.
    val recipient = remember { mutableStateOf<Map<String, Any?>?>(null) }
    // The report type starts as "Activity report".
    val reportType = remember { mutableStateOf("Activity report") }
    val title = remember { mutableStateOf("") }
    val details = remember { mutableStateOf("") }
    val period = remember { mutableStateOf("") }
    // Empty, non-null text; messageIsError decides how it is shown.
    val message = remember { mutableStateOf("") }
    val messageIsError = remember { mutableStateOf(false) }
    val busy = remember { mutableStateOf(false) }
    // ReportCreateSubmit reads the report type from the selected entry, beside the recipient; the
    // loaded recipient gets it in the same step, so that no submit can read the entry without it.
    val withType = { recipient.value = recipient.value.orEmpty() + ("report_type" to reportType.value) }
    // withType runs only after loadRecipient returns. Anything that load put in recipient then
    // gets the type, even though the effect below may already have added it to the earlier value.
    LaunchedEffect(Unit) { loadRecipient(client, recipient); withType() }
    // Runs on first composition and again after each type change, so the map always carries the
    // latest choice.
    LaunchedEffect(reportType.value) { withType() }
    KpnScreen("New report", onBack = { nav.popBackStack() }, bottomBar = {
        Scr73ReportCreateActions(scope, client, nav, busy, title, details, message, messageIsError, recipient, period).invoke()
    }) { padding -> ReportCreateLazyContent(recipient, reportType, title, details, period, message, messageIsError).invoke(padding) }
}

/** Flags the report with the typed notes ([submitReview]); a refusal shows the server's message. */
internal suspend fun flagReport(
    client: ApiClient, reportId: Int, notes: MutableState<String>, reload: MutableState<Int>,
    message: MutableState<String>, messageIsError: MutableState<Boolean>, busy: MutableState<Boolean>,
) = reviewOutcome(client.safe { submitReview(client, reportId, notes) }, reload, message, messageIsError, busy)

/** Rejects the report with the typed notes through [reportRejectSubmit]; a refusal's message lands in [message]. */
internal suspend fun rejectReport(
    client: ApiClient, reportId: Int, notes: MutableState<String>, reload: MutableState<Int>,
    message: MutableState<String>, messageIsError: MutableState<Boolean>, busy: MutableState<Boolean>,
) {
    // A local nullable holder passed in place of message, which is a non-null String holder. It is
    // not remembered because it lives only for this one call.
    val refusal = mutableStateOf<String?>(null)
    // messageIsError, busy and reload are passed through unchanged; only the message text goes
    // through refusal.
    reportRejectSubmit(client, reportId, notes, reload, refusal, messageIsError, busy)
    // Copied only when reportRejectSubmit left text in refusal, so message keeps its earlier value
    // otherwise.
    refusal.value?.let { message.value = it }
}

/**
 * Shared ending for a review call. Ok only bumps reload and does not clear an earlier message or
 * error flag.
 */
private fun reviewOutcome(
    result: Result<ReportItem>, reload: MutableState<Int>, message: MutableState<String>,
    messageIsError: MutableState<Boolean>, busy: MutableState<Boolean>,
) {
    // On Err the server's message becomes the screen message, marked as an error.
    when (result) {
        is Result.Ok -> reload.value++
        is Result.Err -> { message.value = result.message; messageIsError.value = true }
    }
    // Cleared after both outcomes.
    busy.value = false
}

/**
 * The report detail screen. It loads one report and offers the review bar and the escalate dialog
 * only for reports someone else submitted.
 */
@Composable
fun Scr74ReportDetail(client: ApiClient, nav: NavHostController, reportId: Int) {
    val scope = rememberCoroutineScope()
    val state = remember { mutableStateOf<LoadState<ReportItem>>(LoadState.Loading) }
    val reload = remember { mutableStateOf(0) }
    val notes = remember { mutableStateOf("") }
    val busy = remember { mutableStateOf(false) }
    // Raised by the review bar and cleared by the dialog's buttons.
    val confirmEscalate = remember { mutableStateOf(false) }
    val message = remember { mutableStateOf("") }
    val messageIsError = remember { mutableStateOf(false) }
    // Refetches when the report id changes or reload is bumped after an action.
    LaunchedEffect(reportId, reload.value) { scr74ReportDetailLoad(state, client, reportId) }
    val report = (state.value as? LoadState.Data)?.value
    // Review actions are offered on reports someone else submitted.
    val canReview = report != null && report.submitted_by != RebuildServices.currentUserValue?.id
    // The dialog needs both the flag and a loaded report; if the report is not loaded yet, a
    // raised flag shows nothing.
    if (confirmEscalate.value && report != null) {
        AlertDialog(
            onDismissRequest = { confirmEscalate.value = false },
            confirmButton = { Scr74ReportDetailEscalateButton(scope, client, report, busy, confirmEscalate, reload, message, messageIsError) },
            dismissButton = { Scr74ReportDetailCancelButton(confirmEscalate) },
            title = { Text("Escalate report") },
            text = { Text(report.title) },
        )
    }
    // With canReview false the screen has no bottom bar at all (null), not an empty one.
    KpnScreen("Report", onBack = { nav.popBackStack() }, bottomBar = if (canReview) {
        { Scr74ReportDetail6(scope, client, reportId, busy, confirmEscalate, notes, reload, message, messageIsError) }
    } else null) { padding ->
        if (report == null) {
            // Any state without data, such as loading or an error, goes to StateView.
            Column(Modifier.padding(padding)) { StateView(state.value, { reload.value++ }, { nav.navigate("s03") }, { nav.navigateTab("s06") }, { nav.navigateTab("s15") }) }
        } else {
            // Receives the same notes, busy and message states as the bottom bar, so both act on
            // one set of values.
            Scr74ReportDetailContent(padding, nav, report, canReview, scope, client, reportId, state, reload, notes, busy, message, messageIsError)
        }
    }
}

// ── Write article (s19) and my articles (s75) ───────────────────────────────────

/** The article body the create and edit calls send; blank optional fields are left out. */
internal fun payload(
    title: MutableState<String>, category: MutableState<Pair<String, String>>, lga: MutableState<Lga?>,
    body: MutableState<String>, imageUrl: MutableState<String>,
): Map<String, Any> = buildMap {
    // Only the title is trimmed; the content is sent exactly as typed.
    put("title", title.value.trim())
    // Sends the category's key, the first part of the pair, not its label.
    put("category", category.value.first)
    put("content", body.value)
    // content_json is added only when editorPayload returns non-null for this body and an empty
    // list.
    editorPayload(body.value, emptyList())?.let { put("content_json", it) }
    // The LGA's id is sent only when one is selected; "None" leaves the key out.
    lga.value?.let { put("lga", it.id) }
    // The same URL goes under both "image" and "featured_image"; a blank URL adds neither key.
    if (imageUrl.value.isNotBlank()) { put("image", imageUrl.value); put("featured_image", imageUrl.value) }
}

/** Button entry to [saveArticle]: a blank headline is refused before anything is sent. */
internal fun saveArticle(
    scope: CoroutineScope, client: ApiClient, nav: NavHostController, title: MutableState<String>,
    message: MutableState<String>, messageIsError: MutableState<Boolean>, busy: MutableState<Boolean>,
    savedId: MutableState<Int>, category: MutableState<Pair<String, String>>, lga: MutableState<Lga?>,
    body: MutableState<String>, imageUrl: MutableState<String>, submit: Boolean,
) {
    // Only the headline is required; an empty body passes this check.
    if (title.value.isBlank()) {
        message.value = "Write a clear, factual headline"
        messageIsError.value = true
        return
    }
    // Set only after the check, so a refused save never leaves busy stuck.
    busy.value = true
    // Calls the suspend overload of the same name, which takes the submit flag that tells a draft
    // save from a submission.
    scope.launch { saveArticle(client, submit, nav, savedId, title, category, lga, body, imageUrl, busy, message, messageIsError) }
}

/**
 * The article editor. An id of 0 means a new article; anything else loads that article for
 * editing.
 */
@Composable
fun Scr19WriteArticle(client: ApiClient, nav: NavHostController, articleId: Int = 0) {
    val scope = rememberCoroutineScope()
    // An explicit id wins; otherwise the one My articles handed on (EditArticleAction), read once and removed.
    val editId = remember { nav.previousBackStackEntry?.savedStateHandle?.get<Int>("edit_article_id").also { nav.previousBackStackEntry?.savedStateHandle?.remove<Int>("edit_article_id") }.let { fromHandle -> articleId.takeIf { it != 0 } ?: fromHandle ?: 0 } }
    val lgas = remember { mutableStateOf(emptyList<Lga>()) }
    val title = remember { mutableStateOf("") }
    // first throws if ContentChoices.news has no "COMMUNITY" entry, so that entry must exist.
    val category = remember { mutableStateOf(ContentChoices.news.first { it.first == "COMMUNITY" }) }
    val lga = remember { mutableStateOf<Lga?>(null) }
    val body = remember { mutableStateOf("") }
    val imageUrl = remember { mutableStateOf("") }
    // Starts as editId, 0 for a new article, and is passed to the save path.
    val savedId = remember { mutableStateOf(editId) }
    val busy = remember { mutableStateOf(false) }
    // True from the start for a new article. When editing it starts false and is passed to both
    // loadArticleForEdit and the action bar.
    val loaded = remember { mutableStateOf(editId == 0) }
    val message = remember { mutableStateOf("") }
    val messageIsError = remember { mutableStateOf(false) }
    // Also fills the LGA list. Keyed on editId, which is fixed for the screen's life.
    LaunchedEffect(editId) { loadArticleForEdit(client, editId, lgas, title, category, lga, body, imageUrl, message, messageIsError, loaded) }
    val context = LocalContext.current
    val picker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) {
            // Set before the launch, so the image button stays disabled while the upload runs; a
            // cancelled pick changes nothing.
            busy.value = true
            scope.launch { uploadPickedImage(client, context, uri, busy, imageUrl, message, messageIsError) }
        }
    }
    // The title switches on editId, so an edit screen keeps its title throughout.
    KpnScreen(if (editId != 0) "Edit article" else "New article", onBack = { nav.popBackStack() }, bottomBar = {
        Scr19WriteArticleActions(scope, client, nav, busy, loaded, title, message, messageIsError, savedId, category, lga, body, imageUrl)
    }) { padding ->
        Column(Modifier.padding(padding).padding(horizontal = 20.dp).verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.spacedBy(14.dp)) {
            FormHeader("Newsroom", if (editId != 0) "Edit article" else "New article", "Save a draft, or submit it for review.")
            KpnTextField("Headline", title.value, { title.value = it })
            // Shows each category's label (second) but stores the whole pair.
            MbDropdown("Category", ContentChoices.news, category.value, { it.second }) { category.value = it }
            // A null entry is put first and labelled "None", so the LGA can be cleared.
            MbDropdown("LGA", listOf<Lga?>(null) + lgas.value, lga.value, { it?.name ?: "None" }) { lga.value = it }
            KpnTextField("Content", body.value, { body.value = it }, placeholder = "Write the article…", singleLine = false)
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Disabled while busy, so a second image cannot be picked during an upload or
                // save.
                KpnSecondaryButton(if (imageUrl.value.isBlank()) "Choose image" else "Change image", { picker.launch("image/*") }, enabled = !busy.value)
                // Clearing the URL means payload leaves out both image keys on the next save.
                if (imageUrl.value.isNotBlank()) TextButton({ imageUrl.value = "" }) { Text("Remove") }
            }
            // Shows whatever the load, upload or save steps last wrote.
            MbMessage(message.value, messageIsError.value)
        }
    }
}

/**
 * Maps each filter name to the status label it matches. "All" is not a key, so it falls through to
 * the full list. For example, "Pending" keeps articles whose label is "Pending review".
 */
private val myArticleFilters = mapOf("Published" to "Published", "Draft" to "Draft", "Pending" to "Pending review")

/**
 * The current user's articles, filtered locally by status label.
 */
@Composable
fun Scr75MyArticles(client: ApiClient, nav: NavHostController) {
    val scope = rememberCoroutineScope()
    val state = remember { mutableStateOf<LoadState<Page<Article>>>(LoadState.Loading) }
    val reload = remember { mutableStateOf(0) }
    val filter = remember { mutableStateOf("All") }
    val message = remember { mutableStateOf("") }
    val messageIsError = remember { mutableStateOf(false) }
    // Like the reports list, a reload keeps the old data on screen until the new result arrives.
    LaunchedEffect(reload.value) { state.value = loadStateOf { client.safe { client.api.myArticles() } } }
    KpnScreen("My articles", onBack = { nav.popBackStack() }, bottomBar = {
        ActionBar { KpnButton("Write article", { nav.navigate(R.S19) }, Modifier.fillMaxWidth()) }
    }) { padding ->
        Column(Modifier.padding(padding)) {
            if (!StateView(state.value, { reload.value++ }, { nav.navigate("s03") }, { nav.navigateTab("s06") }, { nav.navigateTab("s15") })) {
                val all = (state.value as? LoadState.Data)?.value?.results.orEmpty()
                // A filter missing from the map makes the lookup null, and the elvis operator then
                // shows every article.
                val shown = myArticleFilters[filter.value]?.let { label -> all.filter { mbArticleStatusLabel(it.status) == label } } ?: all
                LazyColumn(Modifier.fillMaxWidth().padding(horizontal = 20.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
                    // The filter row sits inside the list, so it scrolls with the cards.
                    item { ArticleFilterItem(filter).invoke(this) }
                    // Shown when the filter leaves nothing, including when there are no articles
                    // at all.
                    if (shown.isEmpty()) item { Text("Nothing here — try All, or write one.", color = KpnColors.muted) }
                    items(shown, key = { it.id }) { article ->
                        KpnCard { MyArticleCardContent(mbArticleStatusLabel(article.status), article, nav, scope, client, reload, message, messageIsError).invoke(this) }
                    }
                    // The message row comes after the last card, so card actions report results
                    // below the list.
                    item { MyArticleMessageItem(message, messageIsError).invoke(this) }
                }
            }
        }
    }
}

// ── Trusted reporters (s80) ─────────────────────────────────────────────────────

@Composable
fun Scr80TrustedReporters(client: ApiClient, nav: NavHostController) {
    // The trusted reporters screen. A confirm dialog sends the chosen action for one user.
    val scope = rememberCoroutineScope()
    val state = remember { mutableStateOf<LoadState<Page<UserDto>>>(LoadState.Loading) }
    val reload = remember { mutableStateOf(0) }
    val tab = remember { mutableStateOf("All") }
    // The action string sent to reporterAction. Only "revoke" changes the dialog's title and
    // button; any other value reads as a promotion.
    val pendingAction = remember { mutableStateOf("") }
    // Non-null while the confirm dialog is open, and holds the user the action targets.
    val confirmFor = remember { mutableStateOf<UserDto?>(null) }
    val busy = remember { mutableStateOf(false) }
    val message = remember { mutableStateOf("") }
    val messageIsError = remember { mutableStateOf(false) }
    LaunchedEffect(reload.value) { state.value = loadStateOf { client.safe { client.api.reporters() } } }
    // The dialog lives exactly as long as confirmFor holds a user.
    confirmFor.value?.let { user ->
        AlertDialog(
            onDismissRequest = { confirmFor.value = null },
            title = { Text(if (pendingAction.value == "revoke") "Revoke trusted status" else "Promote to Trusted Reporter") },
            text = { Text(user.displayName) },
            confirmButton = {
                TextButton({
                    // Disables the confirm button before the request so a second tap cannot send a
                    // duplicate.
                    busy.value = true
                    scope.launch {
                        // pendingAction is read when the request runs. On Ok the message is
                        // cleared and the list reloads; on Err the server's text is shown.
                        when (val result = client.safe { client.api.reporterAction(user.id, pendingAction.value) }) {
                            is Result.Ok -> { message.value = ""; reload.value++ }
                            is Result.Err -> { message.value = result.message; messageIsError.value = true }
                        }
                        // The dialog closes after either outcome, and busy is released after it.
                        confirmFor.value = null
                        busy.value = false
                    }
                }, enabled = !busy.value) { Text(if (pendingAction.value == "revoke") "Revoke" else "Promote") }
            },
            dismissButton = { TextButton({ confirmFor.value = null }) { Text("Cancel") } },
        )
    }
    KpnScreen("Trusted reporters", onBack = { nav.popBackStack() }) { padding ->
        Column(Modifier.padding(padding)) {
            // Switching tabs only changes the local filter; nothing is refetched.
            Column(Modifier.padding(horizontal = 20.dp)) { MbSeg(listOf("All", "Trusted", "Requests"), tab.value) { tab.value = it } }
            if (!StateView(state.value, { reload.value++ }, { nav.navigate("s03") }, { nav.navigateTab("s06") }, { nav.navigateTab("s15") })) {
                val all = (state.value as? LoadState.Data)?.value?.results.orEmpty()
                // "Requests" means every user who is not yet a trusted reporter.
                val shown = when (tab.value) {
                    "Trusted" -> all.filter { it.is_trusted_reporter }
                    "Requests" -> all.filter { !it.is_trusted_reporter }
                    else -> all
                }
                // Both helpers add their rows into this one lazy list.
                LazyColumn(Modifier.fillMaxWidth().padding(horizontal = 20.dp), contentPadding = PaddingValues(vertical = 10.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
                    // Receives the shared action and target states, so a row's button can open the
                    // dialog above.
                    TrustedReportersItemContent(shown, pendingAction, confirmFor)
                    TrustedReportersMessageItem(message, messageIsError)
                }
            }
        }
    }
}

// ── Announcements (s81) and new announcement (s82) ──────────────────────────────

internal fun Scr81AnnouncementsSelectTab(tab: String, tabState: MutableState<String>) { tabState.value = tab }

/**
 * The tab chip's label is the tab name itself.
 */
@Composable internal fun Scr81AnnouncementsChipLabel(tab: String) = Text(tab)

/**
 * Bottom spacing after the list.
 */
@Composable internal fun Scr81AnnouncementsFooter() = Spacer(Modifier.height(16.dp))

/** The loaded announcements; opening an unread received one marks it read. */
@Composable
internal fun Scr81AnnouncementsItem(
    list: List<AnnouncementDto>, effectiveTab: String, scope: CoroutineScope, client: ApiClient, readIds: MutableState<Set<Int>>,
) {
    // A plain Column, not a lazy list, so every announcement is composed at once.
    Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
        list.forEach { a ->
            val read = a.is_read || a.id in readIds.value
            KpnCard(onClick = {
                if (effectiveTab == "Received" && !read) {
                    // Updated before the request, so the title loses its bold at once.
                    readIds.value = readIds.value + a.id
                    // The result is discarded; if the request fails, the item still shows as read
                    // through readIds.
                    scope.launch { client.safe { client.api.markAnnouncementRead(a.id) } }
                }
            }) {
                Text(a.title, color = KpnColors.ink, fontWeight = if (read) FontWeight.Normal else FontWeight.SemiBold)
                Text(a.content, color = KpnColors.muted)
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // Only the exact text "NORMAL" is neutral; any other priority, including other
                    // letter cases, is gold.
                    StatusChip(a.priority, if (a.priority == "NORMAL") ChipTone.NEUTRAL else ChipTone.GOLD)
                    // The creation time, formatted by KpnDates.date.
                    StatusChip(KpnDates.date(a.created_at), ChipTone.NEUTRAL)
                }
            }
        }
    }
}

/**
 * The announcements screen. Users who can create announcements get tabs and a New announcement
 * button; everyone else only sees Received.
 */
@Composable
fun Scr81Announcements(client: ApiClient, nav: NavHostController) {
    val scope = rememberCoroutineScope()
    // The requested tab. It takes effect only once canCreate is true.
    val tab = remember { mutableStateOf("Received") }
    val state = remember { mutableStateOf<LoadState<Page<AnnouncementDto>>>(LoadState.Loading) }
    val reload = remember { mutableStateOf(0) }
    // Ids opened on this screen. The set lives as long as the screen and is not cleared on reload.
    val readIds = remember { mutableStateOf<Set<Int>>(emptySet()) }
    val userLoaded = remember { mutableStateOf(false) }
    // userLoaded turns true only after the loader finishes, so the permission check below waits
    // for it.
    LaunchedEffect(Unit) { Scr81AnnouncementsLoader(client).invoke(); userLoaded.value = true }
    // False until the loader has run, so no create controls appear before the user is known.
    val canCreate = userLoaded.value && mbCanCreateAnnouncements()
    // Forces "Received" for anyone who cannot create, whatever tab holds.
    val effectiveTab = if (canCreate) tab.value else "Received"
    // Resetting to Loading first keeps the previous tab's list from showing while the new one
    // loads. If canCreate turns true while the tab is "Received", effectiveTab does not change and
    // nothing is refetched.
    LaunchedEffect(effectiveTab, reload.value) { state.value = LoadState.Loading; state.value = loadStateOf { Scr81AnnouncementsSafe(client, effectiveTab).invoke() } }
    // Only creators get a bottom bar; others get null.
    KpnScreen("Announcements", onBack = { nav.popBackStack() }, bottomBar = if (canCreate) {
        { ActionBar { KpnButton("New announcement", { nav.navigate(R.S82) }, Modifier.fillMaxWidth()) } }
    } else null) { padding ->
        ScreensMemberScr81Announcements5(nav, effectiveTab, scope, client, canCreate, tab, state, reload, readIds).invoke(padding)
    }
}

/** Creates the announcement; on success the screen closes, otherwise the server's message shows. */
internal suspend fun sendAnnouncement(
    client: ApiClient, nav: NavHostController, audienceType: String, title: MutableState<String>, content: MutableState<String>,
    priority: MutableState<Pair<String, String>>, selectedZone: MutableState<Zone?>, message: MutableState<String>,
    messageIsError: MutableState<Boolean>, busy: MutableState<Boolean>,
) {
    // Title and content are trimmed. The audience type goes in as the scope, and the priority is
    // sent by its key.
    val body = AnnouncementDto(
        title = title.value.trim(), content = content.value.trim(), scope = audienceType, priority = priority.value.first,
        target_zone = if (audienceType == "ZONAL") selectedZone.value?.id else null,
    )
    // On success the screen pops back; on failure it stays open with the server's message.
    when (val result = client.safe { client.api.createAnnouncement(body) }) {
        is Result.Ok -> nav.popBackStack()
        is Result.Err -> { message.value = result.message; messageIsError.value = true }
    }
    // Cleared after either outcome, including after the pop.
    busy.value = false
}

/**
 * The new-announcement form. Its send button reads all of these states when tapped.
 */
@Composable
fun Scr82AnnouncementCreate(client: ApiClient, nav: NavHostController) {
    val scope = rememberCoroutineScope()
    // Holds the audience as the dropdown shows it, starting at "Everyone".
    val audience = remember { mutableStateOf("Everyone") }
    val zones = remember { mutableStateOf<List<Zone>>(emptyList()) }
    val selectedZone = remember { mutableStateOf<Zone?>(null) }
    // A key and label pair; only the key is sent.
    val priority = remember { mutableStateOf("NORMAL" to "Normal") }
    val title = remember { mutableStateOf("") }
    val content = remember { mutableStateOf("") }
    val message = remember { mutableStateOf("") }
    val messageIsError = remember { mutableStateOf(false) }
    val busy = remember { mutableStateOf(false) }
    // Loaded once. On failure the list stays empty and the zone dropdown has nothing to offer.
    LaunchedEffect(Unit) { (client.safe { client.api.zones() } as? Result.Ok)?.let { zones.value = it.value.results } }
    KpnScreen("New announcement", onBack = { nav.popBackStack() }, bottomBar = {
        Scr82SendButton(scope, client, nav, busy, title, content, message, messageIsError, audience, selectedZone, priority).invoke()
    }) { padding ->
        LazyColumn(Modifier.padding(padding).padding(horizontal = 20.dp), verticalArrangement = Arrangement.spacedBy(14.dp)) {
            item { FormHeader("Announcements", "New announcement", "Send a notice to members.") }
            item { with(AudienceDropdownItem(audience)) { invoke() } }
            // The zone row appears only while the audience is "Zone" and leaves the list when
            // another audience is chosen; selectedZone keeps its value either way.
            if (audience.value == "Zone") item { with(ZoneDropdownItem(zones, selectedZone)) { invoke() } }
            item { with(PriorityDropdownItem(priority)) { invoke() } }
            item { KpnTextField("Title", title.value, { title.value = it }) }
            item { KpnTextField("Message", content.value, { content.value = it }, singleLine = false) }
            // Shows whatever sendAnnouncement last wrote into the message states.
            item { MbMessage(message.value, messageIsError.value) }
        }
    }
}
