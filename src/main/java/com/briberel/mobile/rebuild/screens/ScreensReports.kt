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
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Reports, articles, media and announcements: the pieces their screens call that no other file holds.

/** Approves one media item through `decideMedia`, the counterpart of [rejectMedia]. */
internal suspend fun approveMediaResult(client: ApiClient, media: MediaItem): MediaItem =
    client.api.decideMedia(media.id, mapOf("action" to "approve"))

/** Click handler for rejecting one item; like [ApproveMediaAction], a failure shows the server's message. */
internal class RejectMediaAction(
    private val scope: CoroutineScope,
    private val client: ApiClient,
    private val media: MediaItem,
    private val reload: MutableState<Int>,
    private val message: MutableState<String?>,
    private val messageIsError: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            when (val result = client.safe { rejectMedia(client, media) }) {
                is Result.Ok -> reload.value++
                is Result.Err -> {
                    message.value = result.message
                    messageIsError.value = true
                }
            }
        }
    }
}

// ── Community reports review (s79) ──────────────────────────────────────────────

private val reportTabs = listOf("New", "Under review", "Escalated")
private val reportActions = listOf("approve", "review", "escalate", "flag", "reject")

@Composable
internal fun ReportFilterTabs(selected: String, onSelect: (String) -> Unit) {
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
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

@Composable
internal fun ReportCardContent(report: CommunityReport) {
    Text(report.what_happened, color = KpnColors.ink, fontWeight = FontWeight.SemiBold)
    Text(listOfNotNull(report.lga_name, report.ward_name, report.location_details.ifBlank { null }).joinToString(" · "), color = KpnColors.muted)
    StatusChip(report.status, ChipTone.NEUTRAL)
}

@Composable
internal fun ReportFooter(messageState: MutableState<String?>, messageIsErrorState: MutableState<Boolean>) =
    MbMessage(messageState.value, messageIsErrorState.value)

@Composable
internal fun scr79ReportConfirm(
    scope: CoroutineScope, client: ApiClient, report: CommunityReport, saving: MutableState<Boolean>,
    action: MutableState<String>, infoStatus: MutableState<String>, notes: MutableState<String>,
    selected: MutableState<CommunityReport?>, reload: MutableState<Int>, message: MutableState<String?>, messageIsError: MutableState<Boolean>,
) = KpnButton("Save", {
    saving.value = true
    scope.launch {
        when (val result = client.safe { client.api.reviewCommunityReport(report.id, CommunityReportDecision(action.value, infoStatus.value, notes.value)) }) {
            is Result.Ok -> { selected.value = null; message.value = null; messageIsError.value = false; reload.value++ }
            is Result.Err -> { message.value = result.message; messageIsError.value = true; selected.value = null }
        }
        saving.value = false
    }
}, enabled = !saving.value)

@Composable
internal fun scr79ReportDismiss(selected: MutableState<CommunityReport?>) = TextButton({ selected.value = null }) { Text("Cancel") }

@Composable
internal fun scr79ReportTitle() = Text("Review report")

@Composable
internal fun scr79ReportText(report: CommunityReport, action: MutableState<String>, infoStatus: MutableState<String>, notes: MutableState<String>) {
    Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
        Text(report.what_happened)
        MbDropdown("Action", reportActions, action.value, { it }, { action.value = it })
        KpnTextField("Information status", infoStatus.value, { infoStatus.value = it })
        KpnTextField("Internal notes", notes.value, { notes.value = it }, singleLine = false)
    }
}

// ── Article review queue (s76) ──────────────────────────────────────────────────

/** Sends one decision on an article; on success the dialog closes and the queue reloads. */
private fun decideArticleAction(
    scope: CoroutineScope, client: ApiClient, article: Article, body: Map<String, String>,
    close: (Article?) -> Unit, reload: () -> Unit, error: (String?) -> Unit, busySetter: (Boolean) -> Unit, doneSetter: (Boolean) -> Unit,
) {
    busySetter(true)
    scope.launch {
        when (val result = client.safe { client.api.decideArticle(article.id, body) }) {
            is Result.Ok -> { error(null); doneSetter(true); close(null); reload() }
            is Result.Err -> { error(result.message); doneSetter(false) }
        }
        busySetter(false)
    }
}

@Composable
internal fun ArticleReviewConfirm(
    scope: CoroutineScope, client: ApiClient, article: Article, busy: Boolean, selectedArticle: (Article?) -> Unit,
    reload: () -> Unit, error: (String?) -> Unit, busySetter: (Boolean) -> Unit, doneSetter: (Boolean) -> Unit,
) = TextButton({ decideArticleAction(scope, client, article, mapOf("action" to "approve"), selectedArticle, reload, error, busySetter, doneSetter) }, enabled = !busy) { Text("Approve") }

@Composable
internal fun ArticleReviewDismiss(selectedArticle: (Article?) -> Unit) = TextButton({ selectedArticle(null) }) { Text("Cancel") }

@Composable
internal fun ArticleReviewText(article: Article) = Text(article.title)

@Composable
internal fun ArticleDeleteConfirm(
    scope: CoroutineScope, client: ApiClient, article: Article, busy: Boolean, reason: String, pendingArticle: (Article?) -> Unit,
    reload: () -> Unit, error: (String?) -> Unit, busySetter: (Boolean) -> Unit, doneSetter: (Boolean) -> Unit,
) = TextButton({ decideArticleAction(scope, client, article, mapOf("action" to "reject", "note" to reason), pendingArticle, reload, error, busySetter, doneSetter) }, enabled = !busy) { Text("Delete") }

@Composable
internal fun ArticleDeleteDismiss(pendingArticle: (Article?) -> Unit) = TextButton({ pendingArticle(null) }) { Text("Cancel") }

@Composable
internal fun ArticleDeleteText(article: Article, reason: String, onReason: (String) -> Unit) {
    Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
        Text(article.title)
        KpnTextField("Reason", reason, onReason, singleLine = false)
    }
}

@Composable
internal fun ArticleReviewBody(
    padding: PaddingValues, nav: NavHostController, state: LoadState<Page<Article>>, reload: () -> Unit,
    selectedArticle: (Article?) -> Unit, pendingArticle: (Article?) -> Unit, error: String?, done: Boolean,
) {
    Column(Modifier.padding(padding)) {
        if (!StateView(state, reload, { nav.navigate("s03") }, { nav.navigateTab("s06") }, { nav.navigateTab("s15") })) {
            val results = (state as? LoadState.Data)?.value?.results.orEmpty()
            LazyColumn(Modifier.fillMaxWidth().padding(horizontal = 20.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
                items(results, key = { it.id }) { article ->
                    KpnCard(onClick = { nav.navigate(R.s134(article.id)) }) {
                        Text(article.title, color = KpnColors.ink, fontWeight = FontWeight.SemiBold)
                        Text(article.author_name.orEmpty(), color = KpnColors.muted)
                        Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                            KpnSecondaryButton("Return", { nav.navigate(R.s133(article.id)) }, Modifier.weight(1f))
                            KpnSecondaryButton("Delete", { pendingArticle(article) }, Modifier.weight(1f), red = true)
                            KpnButton("Approve", { selectedArticle(article) }, Modifier.weight(1f))
                        }
                    }
                }
                item { MbMessage(error, !done) }
            }
        }
    }
}

// ── My media (s77) ──────────────────────────────────────────────────────────────

@Composable
internal fun MyMediaFilter(filter: MutableState<String>) = MbSeg(listOf("All", "Pending", "Approved"), filter.value) { filter.value = it }

@Composable
internal fun EmptyMediaView() = EmptyView()

@Composable
internal fun MediaItemCard(item: MediaItem) = MbMediaRow(item)

@Composable
internal fun MediaRowContent(item: MediaItem) {
    Text(item.title, color = KpnColors.ink, fontWeight = FontWeight.SemiBold)
    if (item.description.isNotBlank()) Text(item.description, color = KpnColors.muted)
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        StatusChip(item.media_type, ChipTone.NEUTRAL)
        StatusChip(item.status, if (item.status.equals("APPROVED", true)) ChipTone.SUCCESS else ChipTone.GOLD)
    }
}

// ── Return an article (s133) and publish it (s134) ──────────────────────────────

/** The queued article's title for the decision screens ("" when it has left the queue). */
private suspend fun queuedArticleTitle(client: ApiClient, id: Int): String =
    (client.safe { client.api.articleQueue() } as? Result.Ok)?.value?.results?.firstOrNull { it.id == id }?.title.orEmpty()

@Composable
fun Scr133ReturnArticle(client: ApiClient, nav: NavHostController, id: Int) {
    val scope = rememberCoroutineScope()
    val articleTitle = remember { mutableStateOf("") }
    val reason = remember { mutableStateOf("") }
    val error = remember { mutableStateOf<String?>(null) }
    val busy = remember { mutableStateOf(false) }
    LaunchedEffect(id) { articleTitle.value = queuedArticleTitle(client, id) }
    KpnScreen("Return article", onBack = { nav.popBackStack() }, bottomBar = { ReturnArticleActions(scope, client, id, nav, reason, error, busy) }) { padding ->
        Column(Modifier.padding(padding).padding(horizontal = 20.dp).verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.spacedBy(14.dp)) {
            ReturnArticleFields(articleTitle, reason, error)
        }
    }
}

@Composable
fun Scr134PublishConfirm(client: ApiClient, nav: NavHostController, id: Int) {
    val scope = rememberCoroutineScope()
    val articleTitle = remember { mutableStateOf("") }
    val error = remember { mutableStateOf<String?>(null) }
    val busy = remember { mutableStateOf(false) }
    LaunchedEffect(id) { articleTitle.value = queuedArticleTitle(client, id) }
    KpnScreen("Publish article", onBack = { nav.popBackStack() }, bottomBar = {
        ActionBar {
            KpnButton("Publish", { busy.value = true; error.value = null; scope.launch { publishArticle(client, nav, id, busy, error) } }, Modifier.fillMaxWidth(), enabled = !busy.value)
        }
    }) { padding ->
        Column(Modifier.padding(padding).padding(horizontal = 20.dp), verticalArrangement = Arrangement.spacedBy(14.dp)) {
            FormHeader("Review queue", "Publish article", articleTitle.value)
            Staff2Error(error.value)
        }
    }
}

// ── Media upload (s128) ─────────────────────────────────────────────────────────

@Composable
fun Scr128MediaUpload(client: ApiClient, nav: NavHostController) {
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    val title = remember { mutableStateOf("") }
    val type = remember { mutableStateOf("PHOTO") }
    val fileUri = remember { mutableStateOf<Uri?>(null) }
    val caption = remember { mutableStateOf("") }
    val error = remember { mutableStateOf<String?>(null) }
    val busy = remember { mutableStateOf(false) }
    val picker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri -> if (uri != null) fileUri.value = uri }
    val action = Scr128MediaUploadActionLambda(scope, client, context, nav, fileUri, error, title, busy, caption, type)
    val form = Scr128MediaUploadFormLambda(picker, title, type, fileUri, caption, error)
    KpnScreen("Upload media", onBack = { nav.popBackStack() }, bottomBar = { ActionBar { with(action) { Content() } } }) { padding ->
        Column(Modifier.padding(padding).padding(horizontal = 20.dp).verticalScroll(rememberScrollState())) { with(form) { Content() } }
    }
}

// State accessors shared with the upload form and its action.
internal fun scr128MediaUploadTitle(s: MutableState<String>): String = s.value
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
