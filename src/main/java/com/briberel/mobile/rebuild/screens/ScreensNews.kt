/*
 * Shows the public news sections. NewsLoadScreen is the shared loader: a LaunchedEffect keyed on a
 * key and a retry counter fills a LoadState, StateView draws every non-Data state, and the
 * caller's content adds lazy-list items for the loaded value. The signal, impact-file and LGA
 * screens supply only a loader and their items; passing the slug as the key reloads the screen
 * when the slug changes. Story updates repeats the same pattern by hand because it adds a follow
 * button bar. NewsCard draws list cards and storyBody lays out story-shaped detail pages.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import com.briberel.mobile.rebuild.ui.KpnChartEntry
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.KpnDates
import com.briberel.mobile.core.Result
import com.briberel.mobile.rebuild.core.RebuildServices
import com.briberel.mobile.rebuild.data.ArchiveResponse
import com.briberel.mobile.rebuild.nav.R
import com.briberel.mobile.rebuild.theme.KpnColors
import com.briberel.mobile.rebuild.ui.ActionBar
import com.briberel.mobile.rebuild.ui.ChipTone
import com.briberel.mobile.rebuild.ui.KpnCard
import com.briberel.mobile.rebuild.ui.KpnChartCard
import com.briberel.mobile.rebuild.ui.KpnScreen
import com.briberel.mobile.rebuild.ui.LoadState
import com.briberel.mobile.rebuild.ui.SectionTitle
import com.briberel.mobile.rebuild.ui.StateView
import com.briberel.mobile.rebuild.ui.StatusChip
import com.briberel.mobile.rebuild.ui.loadStateOf

// Public news sections: story updates, Future Signal, the Human Impact Files and news by LGA.

/** A sub-screen that loads [load] once (and on retry) and lists what [content] draws from it. */
@Composable
private fun <T> NewsLoadScreen(nav: NavHostController, key: Any, load: suspend () -> Result<T>, content: LazyListScope.(T) -> Unit) {
    // Holds the load result; it starts at Loading.
    var state by remember { mutableStateOf<LoadState<T>>(LoadState.Loading) }
    // Retry counter that StateView's retry increments.
    var attempt by remember { mutableIntStateOf(0) }
    // State is not reset to Loading here, so a retry keeps showing the previous state until the
    // new result arrives.
    LaunchedEffect(key, attempt) { state = loadStateOf { load() } }
    KpnScreen(onBack = { nav.popBackStack() }) { pad ->
        if (StateView(state, { attempt++ }, { nav.navigate(R.S03) }, onNotFound = { nav.navigate(R.S06) })) return@KpnScreen
        // The cast relies on StateView returning false only for Data.
        val value = (state as LoadState.Data).value
        // The 20 dp content padding and 10 dp spacing apply to every screen built on this loader.
        LazyColumn(Modifier.fillMaxSize().padding(pad), contentPadding = PaddingValues(20.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
            content(value)
        }
    }
}

/** A list card: a label line, the title and the subheadline. */
@Composable
private fun NewsCard(label: String, title: String, subheadline: String, onClick: () -> Unit) {
    // The whole card is tappable through onClick.
    KpnCard(onClick = onClick) {
        // A blank label or subheadline is left out instead of drawing an empty line.
        if (label.isNotBlank()) Text(label, color = KpnColors.muted, fontSize = 12.sp)
        Text(title, color = KpnColors.ink, fontWeight = FontWeight.SemiBold)
        if (subheadline.isNotBlank()) Text(subheadline, color = KpnColors.muted, fontSize = 13.sp)
    }
}

/** The heading and body of a story-shaped detail. */
private fun LazyListScope.storyBody(chips: List<String>, title: String, subheadline: String, meta: List<String>, content: String) {
    // All non-blank chips go into one item, and blank labels are skipped.
    item { chips.filter { it.isNotBlank() }.forEach { StatusChip(it, ChipTone.NEUTRAL) } }
    item { SectionTitle(title) }
    if (subheadline.isNotBlank()) item { Text(subheadline, color = KpnColors.muted) }
    // Meta parts are joined with blanks removed. Example: "Jega", "", "Radio" gives "Jega ·
    // Radio".
    item { Text(meta.filter { it.isNotBlank() }.joinToString(" · "), color = KpnColors.muted, fontSize = 12.sp) }
    item { Text(content, color = KpnColors.ink) }
}

@Composable
fun Scr27StoryUpdates(client: ApiClient, nav: NavHostController) {
    var state by remember { mutableStateOf<LoadState<ArchiveResponse>>(LoadState.Loading) }
    var attempt by remember { mutableIntStateOf(0) }
    // The archive is requested with type "updates". It reloads only on retry.
    LaunchedEffect(attempt) { state = loadStateOf { client.safe { RebuildServices.api.archive(type = "updates") } } }
    // The bottom bar holds the follow button.
    KpnScreen(onBack = { nav.popBackStack() }, bottomBar = { ActionBar { StoryUpdatesFollowButton(nav) } }) { pad ->
        if (StateView(state, { attempt++ }, { nav.navigate(R.S03) })) return@KpnScreen
        // The same cast precondition as in NewsLoadScreen: StateView drew nothing, so the state is
        // Data.
        val updates = (state as LoadState.Data).value.updates
        LazyColumn(Modifier.fillMaxSize().padding(pad), contentPadding = PaddingValues(20.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
            item { SectionTitle("Story updates") }
            // An empty list shows a note instead of leaving the screen blank.
            if (updates.isEmpty()) item { Text("No updates yet.", color = KpnColors.muted) }
            // A tap opens the story the update belongs to.
            items(updates.size) { i ->
                KpnCard(onClick = ArchiveUpdateNavigation(updates[i], nav)) { ArchiveUpdateCardContent(updates[i]).invoke(this) }
            }
        }
    }
}

@Composable
fun Scr29FutureSignal(client: ApiClient, nav: NavHostController) {
    NewsLoadScreen(nav, Unit, { futureSignalResult(client) }) { page ->
        item { SectionTitle("Future Signal") }
        // Rows are keyed by id so the list keeps items stable across updates.
        items(page.results, key = { it.id }) { s ->
            NewsCard(listOf(s.signal_category_label, s.signal_confidence_label).filter { it.isNotBlank() }.joinToString(" · "), s.title, s.subheadline) { nav.navigate(R.s30(s.slug)) }
        }
    }
}

@Composable
fun Scr30SignalDetail(client: ApiClient, nav: NavHostController, slug: String) {
    // The slug is the effect key, so opening another signal on the same screen reloads.
    NewsLoadScreen(nav, slug, { client.safe { RebuildServices.api.signal(slug) } }) { s ->
        storyBody(listOf(s.signal_category_label, s.signal_confidence_label), s.title, s.subheadline,
            listOf(s.location, KpnDates.date(s.published_at), s.source_name), s.content)
    }
}

@Composable
fun Scr31HumanImpactFiles(client: ApiClient, nav: NavHostController) {
    NewsLoadScreen(nav, Unit, { client.safe { RebuildServices.api.impactFiles() } }) { page ->
        item { SectionTitle("Human Impact Files") }
        items(page.results, key = { it.id }) { f ->
            NewsCard(f.impact_category_label, f.title, f.subheadline) { nav.navigate(R.s32(f.slug)) }
        }
    }
}

@Composable
fun Scr32HumanImpactFile(client: ApiClient, nav: NavHostController, slug: String) {
    // Keyed by slug, like the signal detail.
    NewsLoadScreen(nav, slug, { client.safe { RebuildServices.api.impactFile(slug) } }) { f ->
        storyBody(listOf(f.impact_category_label), f.title, f.subheadline, listOf(KpnDates.date(f.published_at)), f.content)
        // The file's extra fields follow the story body in their own card.
        item { KpnCard { with(HumanImpactFileMeta(f)) { Content() } } }
    }
}

@Composable
fun Scr33LgaNews(client: ApiClient, nav: NavHostController) {
    NewsLoadScreen(nav, Unit, { loadLgaNews(client) }) { index ->
        val rows = index.results
        item { SectionTitle("News by LGA") }
        // Tapping an LGA on the map opens its page.
        item { with(Scr33LgaNewsItem(rows.associate { it.name to it.stories }, rows, nav)) { Content() } }
        // Story counts are summed per zone name. Example: two rows in zone "North" with 3 and 4
        // stories give the entry North 7.0.
        val zones = rows.groupBy { it.zone_name }.map { (zone, r) -> KpnChartEntry(zone, r.sumOf { it.stories }.toDouble()) }
        item { with(Scr33LgaNewsZoneItem(zones)) { Content() } }
        // The full LGA list comes after the map and the chart.
        item { with(LgaNewsItem(rows, nav)) { invoke() } }
    }
}

@Composable
fun Scr34LgaDetail(client: ApiClient, nav: NavHostController, slug: String) {
    NewsLoadScreen(nav, slug, { LgaDetailLoader(client, slug).load() }) { d ->
        val name = d.lga?.name.orEmpty()
        item {
            SectionTitle(name)
            // A blank zone is dropped, so the line may be only the story total.
            Text(listOf(d.lga?.zone_name.orEmpty(), "${d.story_total} stories").filter { it.isNotBlank() }.joinToString(" · "), color = KpnColors.muted)
        }
        // The "story" and "promise" prefixes keep keys distinct when a story and a promise share
        // an id in this one list.
        items(d.stories, key = { "story" + it.id }) { a -> ArticleRow(a) { nav.navigate(R.s08(a.slug)) } }
        // The chart is drawn only when there are promise counts; the project chart below follows
        // the same rule.
        if (d.promise_counts.isNotEmpty()) item { KpnChartCard("Promises by status") { LgaPromiseChart(d)() } }
        items(d.recent_promises, key = { "promise" + it.id }) { p -> PromiseRow(p) { nav.navigate(R.s10(p.id)) } }
        if (d.project_counts.isNotEmpty()) item { KpnChartCard("Projects by status") { LgaProjectChart(d)() } }
        // The project tracker block is added only when there are recent projects.
        if (d.recent_projects.isNotEmpty()) item { with(ProjectTrackerItemContent(d.recent_projects, nav)) { Content() } }
        // The action bar gets the LGA name and nav.
        item { Row { with(LgaDetailActionBar(name, nav)) { invoke() } } }
    }
}
