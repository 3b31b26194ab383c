/*
 * Builds the public civic screens: civic education and advocacy, election observation, public
 * reporting, about, impact, leadership, patrons, FAQ, support, contact and gallery. Most screens
 * give PublicLoadScreen a key and a load function and describe their items in its builder. The hub
 * and the gallery instead hold their own state and load it in a LaunchedEffect. The two report
 * routes share PublicReportForm, which builds a CommunityReport from trimmed fields and sends it
 * through submitCommunityReport, either as JSON or as multipart with each picked file streamed
 * from its content URI by uriRequestBody. Search, tier, publication and media-type filters are
 * applied over the loaded data in the builders.
 */
package com.briberel.mobile.rebuild.screens

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Flag
import androidx.compose.material.icons.filled.Groups
import androidx.compose.material.icons.filled.HowToVote
import androidx.compose.material.icons.filled.MenuBook
import androidx.compose.material.icons.filled.TrackChanges
import androidx.compose.material.icons.filled.Work
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.ContentChoices
import com.briberel.mobile.core.KpnDates
import com.briberel.mobile.core.Result
import com.briberel.mobile.data.Page
import com.briberel.mobile.rebuild.core.RebuildServices
import com.briberel.mobile.rebuild.nav.R
import com.briberel.mobile.rebuild.theme.KpnColors
import com.briberel.mobile.rebuild.ui.B3Field
import com.briberel.mobile.rebuild.ui.ChipTone
import com.briberel.mobile.rebuild.ui.KpnButton
import com.briberel.mobile.rebuild.ui.KpnCard
import com.briberel.mobile.rebuild.ui.KpnScreen
import com.briberel.mobile.rebuild.ui.KpnSecondaryButton
import com.briberel.mobile.rebuild.ui.LoadState
import com.briberel.mobile.rebuild.ui.Mb2Chip
import com.briberel.mobile.rebuild.ui.RefNavRow
import com.briberel.mobile.rebuild.ui.SectionTitle
import com.briberel.mobile.rebuild.ui.SpecListRow
import com.briberel.mobile.rebuild.ui.StateView
import com.briberel.mobile.rebuild.ui.StatusChip
import com.briberel.mobile.rebuild.ui.loadStateOf
import kotlinx.coroutines.launch
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.ui.window.Dialog
import coil.compose.AsyncImage
import com.briberel.mobile.data.Article
import com.briberel.mobile.data.CommunityReport
import com.briberel.mobile.data.ContactRequest
import com.briberel.mobile.data.ContentPage
import com.briberel.mobile.data.MediaItem
import com.briberel.mobile.data.Patron
import com.briberel.mobile.data.Zone
import com.briberel.mobile.rebuild.ui.B3Picker
import com.briberel.mobile.rebuild.ui.resolveMediaUrl
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okio.BufferedSink
import okio.blackholeSink
import okio.buffer
import okio.source

// Civic education, advocacy, public reporting, about KPN and help screens.

@Composable
private fun ArticleRows(articles: List<Article>, nav: NavHostController) {
    // All articles sit in one card, and each row opens s08 with the article's slug.
    KpnCard {
        articles.forEach { a ->
            SpecListRow(Icons.Filled.MenuBook, a.title, a.subheadline, onClick = { nav.navigate(R.s08(a.slug)) })
        }
    }
}

/** The title, description and sections of a content page. */
private fun LazyListScope.contentPageItems(page: ContentPage) {
    item {
        // The title falls back to the page name, and then to an empty string.
        SectionTitle(page.title ?: page.name.orEmpty())
        PublicMeta(page.description.orEmpty())
    }
    // Each section card shows its title, its body only when that is not blank, and each item as a
    // bullet line.
    items(page.sections) { s ->
        KpnCard {
            Text(s.title, style = MaterialTheme.typography.titleMedium)
            s.body?.takeIf { it.isNotBlank() }?.let { Text(it, style = MaterialTheme.typography.bodyMedium) }
            s.items.forEach { Text("• $it", style = MaterialTheme.typography.bodyMedium) }
        }
    }
}

@Composable
fun Scr40CivicHub(client: ApiClient, nav: NavHostController) {
    // page stays null until a load succeeds, so a failed load leaves only the fixed buttons and
    // links.
    var page by remember { mutableStateOf<Page<Article>?>(null) }
    // Only a Result.Ok value is kept, and errors are dropped without a message.
    LaunchedEffect(Unit) { (civicHubLoad(client) as? Result.Ok)?.let { page = it.value } }
    KpnScreen(onBack = { nav.popBackStack() }) { pad ->
        LazyColumn(Modifier.fillMaxSize().padding(pad), contentPadding = PaddingValues(20.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            item {
                SectionTitle("Civic & Advocacy")
                // The button gets the first article, or null while nothing has loaded or the list
                // is empty.
                StartLearningButton(page?.results?.firstOrNull(), nav).invoke()
                Spacer(Modifier.height(8.dp))
                CivicHubReportButton(nav).invoke()
            }
            item {
                KpnCard {
                    RefNavRow(Icons.Filled.MenuBook, "Civic education") { nav.navigate(R.S41) }
                    RefNavRow(Icons.Filled.Groups, "Advocacy campaigns") { nav.navigate(R.S44) }
                    RefNavRow(Icons.Filled.HowToVote, "Election observation") { nav.navigate(R.S46) }
                }
            }
            // The article card is added only for a loaded, non-empty list.
            page?.results?.takeIf { it.isNotEmpty() }?.let { item { ArticleRows(it, nav) } }
        }
    }
}

@Composable
fun Scr41CivicEducation(client: ApiClient, nav: NavHostController) {
    PublicLoadScreen(nav, Unit, { civicEducationLoad(client) }) { page ->
        item { SectionTitle("Civic education") }
        item { ArticleRows(page.results, nav) }
    }
}

@Composable
fun Scr44AdvocacyCampaigns(client: ApiClient, nav: NavHostController) {
    PublicLoadScreen(nav, Unit, { client.loadAdvocacyPage() }) { page ->
        item { SectionTitle("Advocacy campaigns") }
        items(page.results, key = { it.id }) { a ->
            KpnCard(onClick = { nav.navigate(R.s45(a.id)) }) {
                Text(a.title, style = MaterialTheme.typography.titleMedium)
                PublicMeta(a.issue)
                // The status chip is drawn only when the label has text.
                if (a.status_label.isNotBlank()) StatusChip(a.status_label, ChipTone.NEUTRAL)
            }
        }
    }
}

@Composable
fun Scr45AdvocacyDetail(client: ApiClient, nav: NavHostController, id: Int) {
    // The detail API is created once for the screen, with no key, so it stays tied to the first
    // client passed in.
    val detailApi = remember { client.create(PublicDetailApi::class.java) }
    PublicLoadScreen(nav, id, { AdvocacyDetailLoader(client, detailApi, id).load() }) { a ->
        item {
            SectionTitle(a.title)
            if (a.status_label.isNotBlank()) StatusChip(a.status_label, ChipTone.NEUTRAL)
        }
        item { KpnCard { AdvocacyDetailRows(a) } }
        // All evidence articles share one card, and it is skipped when there are none.
        if (a.evidence_articles.isNotEmpty()) item { KpnCard { a.evidence_articles.forEach { AdvocacyEvidenceDetails(it) } } }
        // The button leads to the first evidence article only.
        a.evidence_articles.firstOrNull()?.let { first -> item { AdvocacyEvidenceButton(nav, first) } }
    }
}

@Composable
fun Scr46ElectionObservation(client: ApiClient, nav: NavHostController) {
    // The loader is remembered, so the load function reuses one instance across recompositions.
    val loader = remember { ElectionObservationLoader(client) }
    PublicLoadScreen(nav, Unit, { loader.load() }) { page ->
        item { SectionTitle("Election observation") }
        item { ArticleRows(page.results, nav) }
    }
}

/**
 * A request body that streams the picked file from its content URI as it is sent. Its length comes
 * from the provider, or from a first pass over the file when the provider gives none, so the
 * request keeps its Content-Length.
 */
private fun uriRequestBody(context: android.content.Context, uri: Uri, type: String?): RequestBody = object : RequestBody() {
    // A null type gives a body with no content type.
    override fun contentType() = type?.toMediaTypeOrNull()
    // The length comes from the asset file descriptor. If there is no descriptor, the call throws,
    // or the length is negative (unknown), the whole stream is read into a discarding sink and its
    // byte count is used. In that case the file is read twice: once to count and once to send.
    override fun contentLength(): Long =
        runCatching { context.contentResolver.openAssetFileDescriptor(uri, "r")?.use { it.length } }.getOrNull()?.takeIf { it >= 0 }
            ?: open().source().buffer().use { it.readAll(blackholeSink()) }
    override fun writeTo(sink: BufferedSink) {
        // Each write opens a fresh stream, so any repeated write starts again from the first byte.
        open().source().use { sink.writeAll(it) }
    }
    // Read while the request is sent, where only an IOException ends the call as a failure.
    private fun open() = context.contentResolver.openInputStream(uri) ?: throw java.io.FileNotFoundException("$uri")
}

/** Sends a report with its picked evidence files, or as JSON when none were picked. */
private suspend fun submitCommunityReport(client: ApiClient, context: android.content.Context, report: CommunityReport, files: List<Uri>): Result<CommunityReport> = client.safe {
    // With no files the report goes as one object. client.safe wraps both branches, so a thrown
    // error becomes a Result.Err.
    if (files.isEmpty()) client.api.createCommunityReport(report)
    else {
        val text = "text/plain".toMediaTypeOrNull()
        // Every text field becomes a text/plain part keyed by its field name, empty strings
        // included.
        val fields: Map<String, RequestBody> = mapOf(
            "category" to report.category, "location_details" to report.location_details, "incident_date" to report.incident_date,
            "what_happened" to report.what_happened, "who_was_involved" to report.who_was_involved,
            "why_is_it_important" to report.why_is_it_important, "reporter_name" to report.reporter_name, "reporter_phone" to report.reporter_phone,
        ).mapValues { it.value.toRequestBody(text) }
        val parts = files.map { uri ->
            val type = context.contentResolver.getType(uri)
            val body = uriRequestBody(context, uri, type)
            // A type starting with "video" goes as evidence_video. Every other type, including an
            // unknown null type, goes as evidence_image.
            val name = if (type?.startsWith("video") == true) "evidence_video" else "evidence_image"
            // The file name is the URI's last path segment, or the part name when the URI has
            // none.
            MultipartBody.Part.createFormData(name, uri.lastPathSegment ?: name, body)
        }
        client.api.createCommunityReportMultipart(fields, parts)
    }
}

/** The public report form shared by s14 (a concern) and s47 (a story tip); both end on s48. */
@Composable
private fun PublicReportForm(client: ApiClient, nav: NavHostController, title: String, storyTip: Boolean) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // The category starts as COMMUNITY, and every text field starts empty.
    var category by remember { mutableStateOf("COMMUNITY") }
    var location by remember { mutableStateOf("") }
    var date by remember { mutableStateOf("") }
    var what by remember { mutableStateOf("") }
    var who by remember { mutableStateOf("") }
    var why by remember { mutableStateOf("") }
    var name by remember { mutableStateOf("") }
    var phone by remember { mutableStateOf("") }
    var files by remember { mutableStateOf<List<Uri>>(emptyList()) }
    var busy by remember { mutableStateOf(false) }
    var error by remember { mutableStateOf("") }
    // Each pick replaces the whole list. A cancelled pick returns an empty list, which clears
    // earlier files.
    val picker = rememberLauncherForActivityResult(ActivityResultContracts.GetMultipleContents()) { files = it }
    KpnScreen(onBack = { nav.popBackStack() }) { pad ->
        LazyColumn(Modifier.fillMaxSize().padding(pad), contentPadding = PaddingValues(20.dp)) {
            item {
                SectionTitle(title)
                B3Picker("Category", ContentChoices.communityReports, category) { category = it }
                B3Field("Location", location, { location = it })
                B3Field("Date (YYYY-MM-DD)", date, { date = it })
                B3Field(if (storyTip) "The story" else "What happened", what, { what = it }, minLines = 4)
                B3Field("Who was involved", who, { who = it })
                B3Field("Why it matters", why, { why = it })
                B3Field("Your name", name, { name = it })
                B3Field("Phone", phone, { phone = it })
                // The picker opens for any MIME type. The label switches to a count once files are
                // attached, such as "3 file(s) attached".
                KpnSecondaryButton(if (files.isEmpty()) "Add evidence" else "${files.size} file(s) attached", onClick = { picker.launch("*/*") }, modifier = Modifier.fillMaxWidth())
                Spacer(Modifier.height(12.dp))
                if (error.isNotBlank()) Text(error, color = KpnColors.red)
                // busy and error are reset before the report is built, and every text field is
                // trimmed. No field is checked here before sending.
                KpnButton(if (busy) "Sending…" else "Submit", onClick = {
                    busy = true
                    error = ""
                    val report = CommunityReport(category = category, location_details = location.trim(), incident_date = date.trim(), what_happened = what.trim(),
                        who_was_involved = who.trim(), why_is_it_important = why.trim(), reporter_name = name.trim(), reporter_phone = phone.trim())
                    scope.launch {
                        when (val r = submitCommunityReport(client, context, report, files)) {
                            is Result.Ok -> nav.navigate("s48/" + r.value.id)
                            is Result.Err -> error = r.message
                        }
                        // busy is cleared after both outcomes, so a failed send can be retried.
                        busy = false
                    }
                }, modifier = Modifier.fillMaxWidth(), enabled = !busy)
            }
        }
    }
}

@Composable
fun Scr14ReportAConcern(client: ApiClient, nav: NavHostController) = PublicReportForm(client, nav, "Report a concern", storyTip = false)

@Composable
fun Scr47ReportAStory(client: ApiClient, nav: NavHostController) = PublicReportForm(client, nav, "Report a story", storyTip = true)

@Composable
fun Scr48ReportSubmitted(client: ApiClient, nav: NavHostController, id: Int) {
    // There is no back arrow here, so the done button is the way out drawn on this screen.
    KpnScreen(showBack = false) { pad ->
        Column(Modifier.fillMaxSize().padding(pad).padding(20.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            SectionTitle("Report submitted")
            KpnCard { ReportSubmittedDetails(id) }
            ReportSubmittedDoneButton(nav)
        }
    }
}

@Composable
fun Scr17AboutKpn(client: ApiClient, nav: NavHostController) {
    PublicLoadScreen(nav, Unit, { client.safe { client.api.about() } }) { page ->
        contentPageItems(page)
        item {
            KpnCard {
                // Missing values become empty strings, so their rows still appear, just blank.
                MbInfoRow("Motto", page.motto.orEmpty())
                MbInfoRow("Vision", page.vision.orEmpty())
                MbInfoRow("Mission", page.mission.orEmpty())
                page.pillars.forEach { Text("• $it", style = MaterialTheme.typography.bodyMedium) }
            }
        }
    }
}

@Composable
fun Scr49ImpactMetrics(client: ApiClient, nav: NavHostController) {
    val loader = remember { ImpactV2Loader(client) }
    PublicLoadScreen(nav, Unit, { loader() }) { v ->
        item {
            SectionTitle("Impact & metrics")
            KpnCard {
                MbInfoRow("Verified members", v.verified_members.toString())
                MbInfoRow("Trusted reporters", v.trusted_reporters.toString())
                MbInfoRow("Community reports", v.community_reports.toString())
                MbInfoRow("Open opportunities", v.opportunities.toString())
                MbInfoRow("Communities reached", v.impact_communities_reached.toString())
                // These rows read "active / total", for example "12 / 20".
                MbInfoRow("Active LGAs", "${v.active_lgas} / ${v.lgas_total}")
                MbInfoRow("Active wards", "${v.active_wards} / ${v.wards_total}")
            }
        }
        items(v.groups) { g ->
            KpnCard {
                Text(g.name, style = MaterialTheme.typography.titleMedium)
                // A value is joined to its suffix, so 40 with "%" shows "40%". A null value shows
                // "Not recorded".
                g.metrics.forEach { m -> MbInfoRow(m.label, m.value?.let { "$it${m.suffix}" } ?: "Not recorded") }
            }
        }
    }
}

@Composable
fun Scr50LeadershipDirectory(client: ApiClient, nav: NavHostController) {
    // Each pair is a label and a tier code. The tier state holds the code and starts at STATE.
    val tiers = listOf("State" to "STATE", "Zone" to "ZONAL", "LGA" to "LGA", "Ward" to "WARD")
    val search = remember { mutableStateOf("") }
    val tier = remember { mutableStateOf("STATE") }
    val zones = remember { mutableStateOf<List<Zone>>(emptyList()) }
    val zoneId = remember { mutableStateOf<Int?>(null) }
    // The failed-photo map is keyed by id and remembered across reloads, then handed to the seat
    // list.
    val failedPhotos = remember { mutableStateMapOf<Int, Boolean>() }
    // Zones load once, and a failed call leaves the list empty.
    LaunchedEffect(Unit) { (client.safe { client.api.zones() } as? Result.Ok)?.let { zones.value = it.value.results } }
    // The key is the (tier, zoneId) pair. The load receives the tier and zone states themselves.
    PublicLoadScreen(nav, tier.value to zoneId.value, { fetchLeadershipSeats(client, tier, zoneId) }) { page ->
        item { LeadershipDirectoryItem(tiers, search, tier, zones, zoneId) }
        val q = search.value.trim()
        // Seats without a holder are dropped. The trimmed query matches the holder's name or the
        // role title, ignoring case. An empty query keeps every held seat. The !! is reached only
        // after the null check in the same condition.
        val rows = page.results.filter { it.holder != null && (q.isEmpty() || it.holder!!.name.contains(q, true) || it.role_title.contains(q, true)) }
        item { with(LeadershipSeatItem(rows, nav, failedPhotos)) { invoke() } }
    }
}

@Composable
fun Scr51LeaderProfile(client: ApiClient, nav: NavHostController, id: Int) {
    PublicLoadScreen(nav, id, { client.safe { client.api.publicPerson(id) } }) { p ->
        item {
            // The photo is shown only when resolveMediaUrl returns a URL.
            resolveMediaUrl(p.photo)?.let { AsyncImage(model = it, contentDescription = null, modifier = Modifier.fillMaxWidth().height(220.dp)) }
            SectionTitle(p.name)
            PublicMeta(p.role_title.orEmpty())
        }
        item {
            KpnCard {
                MbInfoRow("Tier", p.tier)
                MbInfoRow("Jurisdiction", p.jurisdiction)
                if (p.bio.isNotBlank()) Text(p.bio, style = MaterialTheme.typography.bodyMedium)
            }
        }
    }
}

@Composable
fun Scr52Patrons(client: ApiClient, nav: NavHostController) {
    // When a patron is selected, its card shows above the list.
    val selected = remember { mutableStateOf<Patron?>(null) }
    PublicLoadScreen(nav, Unit, { client.safe { client.api.patrons() } }) { page ->
        item { SectionTitle("Our Patrons") }
        selected.value?.let { p ->
            item {
                KpnCard {
                    Text(p.full_name, style = MaterialTheme.typography.titleMedium)
                    PublicMeta(p.title)
                    if (p.bio.isNotBlank()) Text(p.bio, style = MaterialTheme.typography.bodyMedium)
                }
            }
        }
        // Only published patrons are listed, in ascending order of their order field.
        item { Scr52PatronsItem(page.results.filter { it.is_published }.sortedBy { it.order }, selected)(this) }
    }
}

@Composable
fun Scr53Faq(client: ApiClient, nav: NavHostController) {
    val categoryFilter = remember { mutableStateOf<String?>(null) }
    val expandedId = remember { mutableStateOf<Int?>(null) }
    PublicLoadScreen(nav, Unit, { client.safe { fetchAll(client) } }) { page ->
        item { SectionTitle("Frequently asked questions") }
        // The chips get an empty list and an empty map, alongside the page and the filter state.
        item { with(FaqCategoryChips(page, emptyList(), emptyMap(), categoryFilter)) { Content() } }
        item { with(FaqExpandableList(page, categoryFilter, expandedId, emptyMap())) { Content() } }
    }
}

@Composable
fun Scr54SupportKpn(client: ApiClient, nav: NavHostController) {
    val request = remember { SupportContentRequest(client) }
    PublicLoadScreen(nav, Unit, { request() }) { page ->
        contentPageItems(page)
        item { SupportContactButton(nav)() }
    }
}

@Composable
fun Scr55Contact(client: ApiClient, nav: NavHostController) {
    val scope = rememberCoroutineScope()
    val name = remember { mutableStateOf("") }
    val email = remember { mutableStateOf("") }
    val message = remember { mutableStateOf("") }
    val busy = remember { mutableStateOf(false) }
    // feedbackError picks the message colour: red for an error, green otherwise.
    val feedbackError = remember { mutableStateOf(false) }
    val feedback = remember { mutableStateOf("") }
    val request = remember { ContactContentRequest(client) }
    PublicLoadScreen(nav, Unit, { request() }) { page ->
        item {
            SectionTitle(page.title ?: "Contact")
            PublicMeta(page.description.orEmpty())
            KpnCard { with(Scr55ContactDetails(page)) { invoke() } }
        }
        item {
            SectionTitle("Send a message")
            B3Field("Name", name.value, { name.value = it })
            B3Field("Email", email.value, { email.value = it })
            B3Field("Message", message.value, { message.value = it }, minLines = 4)
            if (feedback.value.isNotBlank()) Text(feedback.value, color = if (feedbackError.value) KpnColors.red else KpnColors.green)
            // The click sets busy and then launches Scr55ContactSubmit. That call returns a
            // suspend function, which the trailing () runs, and it receives every field and
            // feedback state.
            Scr55ContactSendButton({
                busy.value = true
                scope.launch { Scr55ContactSubmit(client, name, email, message, busy, feedbackError, feedback)() }
            }, busy, name, email, message)()
        }
    }
}

@Composable
fun Scr56CodeOfConduct(client: ApiClient, nav: NavHostController) {
    val load = remember { Scr56CodeOfConductLoad(client) }
    PublicLoadScreen(nav, Unit, { load() }) { page -> contentPageItems(page) }
}

@Composable
fun Scr57Gallery(client: ApiClient, nav: NavHostController) {
    val context = LocalContext.current
    val load = remember { Scr57GalleryLoad(client) }
    val viewerIndex = remember { mutableStateOf<Int?>(null) }
    // Each increment restarts the effect keyed on retry, which runs the load again and replaces
    // state.
    var retry by remember { mutableIntStateOf(0) }
    var state by remember { mutableStateOf<LoadState<Page<MediaItem>>>(LoadState.Loading) }
    LaunchedEffect(retry) { state = loadStateOf { load() } }
    KpnScreen(onBack = { nav.popBackStack() }) { pad ->
        Column(Modifier.fillMaxSize().padding(pad)) {
            // Once StateView returns false, the code goes on to cast state to Data, so false is
            // taken to mean the data is ready.
            if (!StateView(state, onRetry = { retry++ }, onSignIn = { nav.navigate(R.S03) })) {
                val items = (state as LoadState.Data<Page<MediaItem>>).value.results
                // Videos are left out of photos. viewerIndex is an index into photos, not into
                // items.
                val photos = items.filter { !it.media_type.equals("VIDEO", ignoreCase = true) }
                LazyVerticalGrid(GridCells.Fixed(2), contentPadding = PaddingValues(20.dp), horizontalArrangement = Arrangement.spacedBy(12.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                    items(items, key = { it.id }) { item ->
                        val isVideo = item.media_type.equals("VIDEO", ignoreCase = true)
                        // The click helper receives the photo list, the context and viewerIndex,
                        // along with whether the item is a video.
                        KpnCard(onClick = Scr57GalleryItemClick(isVideo, item, photos, context, viewerIndex)) { Scr57GalleryItemContent(item, isVideo)(this) }
                    }
                }
                viewerIndex.value?.let { i ->
                    Dialog(onDismissRequest = { viewerIndex.value = null }) {
                        // getOrNull keeps an out-of-range index from throwing. The dialog then
                        // opens with nothing in it.
                        photos.getOrNull(i)?.let { AsyncImage(model = resolveMediaUrl(it.file), contentDescription = it.title, modifier = Modifier.fillMaxWidth()) }
                    }
                }
            }
        }
    }
}
