/*
 * Public promise, project, opportunity and community screens, most of them built on
 * PublicLoadScreen. Each of those passes a key and a suspend loader, and the frame reloads
 * whenever the key or its retry counter changes. StateView draws loading, error, sign-in and
 * not-found, and the loaded value goes to a LazyColumn builder. The search and category screens
 * put their committed choice into the key, so changing it refetches. Scr38ReportListing keeps its
 * own form state instead, and Scr43CommunityVoice filters the loaded page locally and shows images
 * in a dialog.
 */
package com.briberel.mobile.rebuild.screens

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.clickable
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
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
import androidx.compose.ui.window.Dialog
import coil.compose.AsyncImage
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
import com.briberel.mobile.data.Opportunity
import com.briberel.mobile.rebuild.data.PromiseDetail
import com.briberel.mobile.rebuild.data.PromiseItem
import com.briberel.mobile.rebuild.data.ProjectItem
import com.briberel.mobile.rebuild.data.OpportunityArchiveItem
import com.briberel.mobile.data.Initiative

// Public accountability screens: promises, projects, opportunities and community.

/**
 * The frame shared by the public list and detail screens: loads [load] on entry and on retry,
 * renders the non-data states through [StateView] and hands the data to [content].
 */
@Composable
internal fun <T> PublicLoadScreen(
    nav: NavHostController,
    key: Any?,
    load: suspend () -> Result<T>,
    content: LazyListScope.(T) -> Unit,
) {
    // Bumped by StateView's retry callback. As an effect key, it reruns the load even when key has
    // not changed.
    var retry by remember { mutableIntStateOf(0) }
    var state by remember { mutableStateOf<LoadState<T>>(LoadState.Loading) }
    // Restarts whenever key or retry changes, and cancels any load that is still running.
    LaunchedEffect(key, retry) {
        // Reset first, so a retry or a key change shows the loading state instead of the old data.
        state = LoadState.Loading
        state = loadStateOf(load)
    }
    KpnScreen(onBack = { nav.popBackStack() }) { pad ->
        Column(Modifier.fillMaxSize().padding(pad)) {
            // A false result from StateView is taken to mean the state is Data, and the cast on
            // the next line relies on that.
            if (!StateView(state, onRetry = { retry++ }, onSignIn = { nav.navigate(R.S03) }, onNotFound = { nav.navigate(R.S06) })) {
                val value = (state as LoadState.Data<T>).value
                LazyColumn(
                    contentPadding = PaddingValues(20.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                ) { content(value) }
            }
        }
    }
}

/** A muted secondary line under a title; blank text draws nothing. */
@Composable
internal fun PublicMeta(text: String) {
    if (text.isNotBlank()) Text(text, color = KpnColors.muted, style = MaterialTheme.typography.bodySmall)
}

/** Opens [url] in the browser; a blank url, or one that no installed app opens, does nothing. */
internal fun openPublicLink(context: android.content.Context, url: String?) {
    if (!url.isNullOrBlank()) runCatching { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url))) }
}

/** The opportunity detail's fetch by slug, as [opportunityDetailResult] calls it. */
internal suspend fun loadOpportunityDetail(detailApi: OpportunityDetailApi, slug: String): Opportunity =
    detailApi.opportunity(slug)

/** Promise rows as the tracker lists them ([PromiseTrackerItems]). */
private fun LazyListScope.promiseRows(promises: List<PromiseItem>, nav: NavHostController, key: (Int) -> Any) {
    // Built once per call, and each list item asks it for its row by index.
    val rows = PromiseTrackerItems(promises, nav)
    // Item keys go through key, so a screen can tell its promise ids apart from other keys by
    // prefixing them.
    items(promises.size, key = { key(promises[it].id) }) { rows.invoke(this, it) }
}

/**
 * Typing edits only query. Search copies it into submitted, which is the load key, so a refetch
 * happens only when Search is pressed.
 */
@Composable
fun Scr09PromiseTracker(client: ApiClient, nav: NavHostController) {
    val query = remember { mutableStateOf("") }
    val submitted = remember { mutableStateOf("") }
    // Remembered across recompositions and handed the submitted state itself rather than a copy of
    // its value.
    val fetch = remember { PromiseTrackerFetch(client, submitted) }
    PublicLoadScreen(nav, submitted.value, { fetch() }) { page ->
        item {
            SectionTitle("Promise tracker")
            B3Field("Search promises", query.value, { query.value = it })
            KpnSecondaryButton("Search", onClick = { submitted.value = query.value }, modifier = Modifier.fillMaxWidth())
        }
        item { PromiseSummaryItem(page.results) }
        // Groups by the display label and falls back to the raw status when the label is blank; a
        // blank label with status "ONGOING" lands under "ONGOING".
        item { PromiseStatusChartItem(page.results.groupBy { it.status_label.ifBlank { it.status } }) }
        promiseRows(page.results, nav) { it }
        item { KpnCard(onClick = { nav.navigate(R.S35) }) { Text("All promise records") } }
    }
}

/**
 * Promise detail keyed by promiseId, fetched through RebuildServices.api inside client.safe so
 * failures come back as a Result.
 */
@Composable
fun Scr10PromiseDetail(client: ApiClient, nav: NavHostController, promiseId: Int) {
    PublicLoadScreen<PromiseDetail>(nav, promiseId, { client.safe { RebuildServices.api.promise(promiseId) } }) { p ->
        item {
            SectionTitle(p.title)
            PublicMeta(p.public_code)
            // A delayed promise gets a danger chip, and a blank label shows no chip at all.
            if (p.status_label.isNotBlank()) StatusChip(p.status_label, if (p.is_delayed) ChipTone.DANGER else ChipTone.NEUTRAL)
        }
        item {
            KpnCard {
                if (p.description.isNotBlank()) Text(p.description, style = MaterialTheme.typography.bodyMedium)
                MbInfoRow("Institution", p.institution_name)
                MbInfoRow("Announced by", p.announced_by)
                MbInfoRow("Announced", KpnDates.date(p.announced_on))
                MbInfoRow("Deadline", KpnDates.date(p.deadline))
                MbInfoRow("Sector", p.sector_label)
                MbInfoRow("Location", p.location_label)
                MbInfoRow("Source", p.source_name)
            }
        }
        // The heading is added only when there are updates; items() of an empty list adds nothing.
        if (p.updates.isNotEmpty()) item { SectionTitle("Updates") }
        items(p.updates) { u -> KpnCard { with(PromiseUpdateCard(u)) { Content() } } }
    }
}

/**
 * governanceLoad returns one bundle with both a promise page and a project page, so a single load
 * and a single retry cover both sections.
 */
@Composable
fun Scr42Governance(client: ApiClient, nav: NavHostController) {
    PublicLoadScreen(nav, Unit, { governanceLoad(client) }) { bundle ->
        item { SectionTitle("Promises") }
        // Promise keys get a "p" prefix, so promise 12 is keyed "p12".
        promiseRows(bundle.promises.results, nav) { "p$it" }
        item { SectionTitle("Projects") }
        item { with(ProjectTrackerItemContent(bundle.projects.results, nav)) { Content() } }
    }
}

/**
 * The key is Unit, so after the first load only a retry reloads the list.
 */
@Composable
fun Scr35ProjectTracker(client: ApiClient, nav: NavHostController) {
    PublicLoadScreen(nav, Unit, { client.safe { RebuildServices.api.projects() } }) { page ->
        item { SectionTitle("Project tracker") }
        item { with(ProjectTrackerItemContent(page.results, nav)) { Content() } }
    }
}

/**
 * Project detail keyed by id through loadProjectDetail. The code and status come first, then the
 * description, the meta rows and the contract figures.
 */
@Composable
fun Scr36ProjectDetail(client: ApiClient, nav: NavHostController, id: Int) {
    PublicLoadScreen(nav, id, { loadProjectDetail(client, id) }) { p ->
        item {
            SectionTitle(p.title)
            PublicMeta(p.project_code)
            if (p.status_label.isNotBlank()) StatusChip(p.status_label, ChipTone.NEUTRAL)
        }
        item {
            KpnCard {
                if (p.description.isNotBlank()) Text(p.description, style = MaterialTheme.typography.bodyMedium)
                with(ProjectDetailMetaRows(p)) { Content() }
                MbInfoRow("Sector", p.sector_label)
                MbInfoRow("Contract amount", p.contract_amount_display)
                MbInfoRow("Awarded", KpnDates.date(p.award_date))
                MbInfoRow("Expected completion", KpnDates.date(p.expected_completion_date))
            }
        }
    }
}

/**
 * The selected category is both the load key and the state given to loadOpportunities, and the
 * empty string stands for All. saved is held only in remember, so it starts empty whenever the
 * screen is composed anew.
 */
@Composable
fun Scr11OpportunitiesHub(client: ApiClient, nav: NavHostController) {
    val category = remember { mutableStateOf("") }
    val saved = remember { mutableStateOf<Set<Int>>(emptySet()) }
    PublicLoadScreen(nav, category.value, { loadOpportunities(client, category) }) { page ->
        item {
            SectionTitle("Opportunities")
            LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // The All chip selects the empty category. Because that changes the key like any
                // other value, choosing it refetches.
                item { Mb2Chip(category.value == "", CategoryChipAction("", category), "All") }
                items(ContentChoices.opportunities) { (key, label) -> Mb2Chip(category.value == key, CategoryChipAction(key, category), label) }
            }
        }
        items(page.results, key = { it.id }) { o ->
            KpnCard(onClick = { nav.navigate(R.s12(o.slug)) }) {
                Text(o.title, style = MaterialTheme.typography.titleMedium)
                // Null and blank parts are dropped before joining with " · ", so a blank
                // organization leaves only the deadline part.
                PublicMeta(listOfNotNull(o.organization, o.deadline?.let { "Deadline " + KpnDates.date(it) }).filter { it.isNotBlank() }.joinToString(" · "))
                Spacer(Modifier.height(6.dp))
                // The label follows membership in saved and reads "Saved" while o.id is in the
                // set.
                KpnSecondaryButton(if (o.id in saved.value) "Saved" else "Save", onClick = SaveToggleAction(o, saved), height = 40.dp)
            }
        }
        item { RefNavRow(Icons.Filled.Work, "Closed opportunities", "Archive") { nav.navigate(R.S37) } }
    }
}

/**
 * The detail API object is remembered, so it is created once per composition rather than on every
 * reload.
 */
@Composable
fun Scr12OpportunityDetail(client: ApiClient, nav: NavHostController, slug: String) {
    val context = LocalContext.current
    val detailApi = remember { client.create(OpportunityDetailApi::class.java) }
    PublicLoadScreen(nav, slug, { opportunityDetailResult(client, detailApi, slug) }) { o ->
        item {
            SectionTitle(o.title)
            PublicMeta(listOfNotNull(o.organization, o.provider, o.location_text).filter { it.isNotBlank() }.joinToString(" · "))
        }
        item {
            KpnCard {
                if (o.description.isNotBlank()) Text(o.description, style = MaterialTheme.typography.bodyMedium)
                MbInfoRow("Requirements", o.requirements)
                MbInfoRow("Benefits", o.benefits)
                MbInfoRow("Opens", KpnDates.date(o.opens_at))
                MbInfoRow("Deadline", KpnDates.date(o.deadline))
                MbInfoRow("Verified by", o.verification_source.orEmpty())
            }
        }
        item {
            // application_link wins unless it is null or blank; otherwise external_apply_link is
            // used, so an application_link of "" falls through.
            val link = o.application_link?.ifBlank { null } ?: o.external_apply_link
            // Disabled when neither link has any text.
            KpnButton("Apply on official site", onClick = { openPublicLink(context, link) }, modifier = Modifier.fillMaxWidth(), enabled = link.isNotBlank())
            Spacer(Modifier.height(8.dp))
            // Shares the title and link on separate lines, leaving out whichever of them is blank.
            KpnSecondaryButton("Share", onClick = {
                val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, listOf(o.title, link).filter { it.isNotBlank() }.joinToString("\n"))
                context.startActivity(Intent.createChooser(send, null))
            }, modifier = Modifier.fillMaxWidth())
            Spacer(Modifier.height(8.dp))
            // Falls back to the route's slug when the loaded slug is blank.
            RefNavRow(Icons.Filled.Flag, "Report this listing") { nav.navigate(R.s38(o.slug.ifBlank { slug })) }
        }
    }
}

/**
 * Each row's subtitle uses the deadline, or updated_at when there is none, and is empty when the
 * formatted date is blank. A row with no slug does nothing when tapped.
 */
@Composable
fun Scr37OpportunitiesArchive(client: ApiClient, nav: NavHostController) {
    PublicLoadScreen(nav, Unit, { client.safe { RebuildServices.api.opportunitiesArchive() } }) { page ->
        item { SectionTitle("Closed opportunities") }
        items(page.results, key = { it.id }) { a: OpportunityArchiveItem ->
            SpecListRow(Icons.Filled.Work, a.title, KpnDates.date(a.deadline ?: a.updated_at).takeIf { it.isNotBlank() }?.let { "Closed $it" }.orEmpty(), onClick = {
                if (a.slug.isNotBlank()) nav.navigate(R.s12(a.slug))
            })
        }
    }
}

/**
 * Nothing is loaded here, so this screen skips PublicLoadScreen. It keeps the form, progress,
 * confirmation and error as local states and hands all of them to ReportListingSubmit.
 */
@Composable
fun Scr38ReportListing(client: ApiClient, nav: NavHostController, slug: String) {
    val reason = remember { mutableStateOf("") }
    val details = remember { mutableStateOf("") }
    val contact = remember { mutableStateOf("") }
    val sending = remember { mutableStateOf(false) }
    val sent = remember { mutableStateOf("") }
    val error = remember { mutableStateOf("") }
    val scope = rememberCoroutineScope()
    KpnScreen(onBack = { nav.popBackStack() }) { pad ->
        Column(Modifier.fillMaxSize().padding(pad).verticalScroll(rememberScrollState()).padding(20.dp)) {
            SectionTitle("Report this listing")
            // Once sent holds text, the form is replaced by that message and a Done button that
            // pops back.
            if (sent.value.isNotBlank()) {
                Text(sent.value, color = KpnColors.green)
                Spacer(Modifier.height(12.dp))
                KpnButton("Done", onClick = { nav.popBackStack() }, modifier = Modifier.fillMaxWidth())
                // Leaves the Column content early, so none of the form fields render under the
                // confirmation.
                return@Column
            }
            B3Field("Reason", reason.value, { reason.value = it })
            B3Field("Details", details.value, { details.value = it }, minLines = 3)
            B3Field("Contact (optional)", contact.value, { contact.value = it })
            if (error.value.isNotBlank()) Text(error.value, color = KpnColors.red)
            // sending is set and the error cleared before the launch, so the button turns off on
            // the next recomposition. Only a non-blank reason is required, and details and contact
            // may be empty.
            KpnButton(if (sending.value) "Sending…" else "Send report", onClick = {
                sending.value = true
                error.value = ""
                scope.launch { ReportListingSubmit(client, slug, reason, details, contact, sending, sent, error).submit() }
            }, modifier = Modifier.fillMaxWidth(), enabled = !sending.value && reason.value.isNotBlank())
        }
    }
}

/**
 * The initiative list comes straight from client.api, and each card opens its detail by id.
 */
@Composable
fun Scr13CommunityHub(client: ApiClient, nav: NavHostController) {
    PublicLoadScreen(nav, Unit, { client.safe { client.api.initiatives() } }) { page ->
        item { SectionTitle("Community initiatives") }
        items(page.results, key = { it.id }) { i: Initiative ->
            KpnCard(onClick = { nav.navigate(R.s39(i.id)) }) {
                Text(i.title, style = MaterialTheme.typography.titleMedium)
                PublicMeta(listOfNotNull(i.location_text, i.public_status_label).filter { it.isNotBlank() }.joinToString(" · "))
            }
        }
    }
}

/**
 * The PublicDetailApi object is remembered, while a new InitiativeDetailLoader is built and
 * invoked on every load.
 */
@Composable
fun Scr39InitiativeDetail(client: ApiClient, nav: NavHostController, id: Int) {
    val detailApi = remember { client.create(PublicDetailApi::class.java) }
    PublicLoadScreen(nav, id, { InitiativeDetailLoader(client, detailApi, id)() }) { i ->
        item {
            SectionTitle(i.title)
            // A chip is shown only for a status label that is non-null and non-blank.
            i.public_status_label?.takeIf { it.isNotBlank() }?.let { StatusChip(it, ChipTone.NEUTRAL) }
        }
        item {
            KpnCard {
                if (i.description.isNotBlank()) Text(i.description, style = MaterialTheme.typography.bodyMedium)
                InitiativeDetailRows(i).invoke(this)
                MbInfoRow("Results", i.results.orEmpty())
            }
        }
        // Goes to a fixed route that is not tied to this initiative's id.
        item { KpnButton("Volunteer", onClick = { nav.navigate(R.S55) }, modifier = Modifier.fillMaxWidth()) }
    }
}

/**
 * Two local states sit on top of the loaded page: categoryFilter narrows it without refetching,
 * and cardViewerUrl opens an image dialog whenever it is set.
 */
@Composable
fun Scr43CommunityVoice(client: ApiClient, nav: NavHostController) {
    val categoryFilter = remember { mutableStateOf<String?>(null) }
    val cardViewerUrl = remember { mutableStateOf<String?>(null) }
    val context = LocalContext.current
    PublicLoadScreen(nav, Unit, { fetchCommunityVoice(client) }) { page ->
        item { CommunityVoiceFilterContent(categoryFilter)(this) }
        // A null filter shows every item, and otherwise only exact category matches appear. This
        // runs inside the list builder, so changing the filter re-filters the same loaded page.
        val shown = page.results.filter { categoryFilter.value == null || it.category == categoryFilter.value }
        items(shown.size, key = { shown[it].id }) { i -> ItemsContentLambda(shown, cardViewerUrl, context)(this, i) }
    }
    // Drawn after PublicLoadScreen, whatever state that screen shows. Dismissing the dialog sets
    // the url back to null, which removes it.
    cardViewerUrl.value?.let { url ->
        Dialog(onDismissRequest = { cardViewerUrl.value = null }) { AsyncImage(model = url, contentDescription = null, modifier = Modifier.fillMaxWidth()) }
    }
}
