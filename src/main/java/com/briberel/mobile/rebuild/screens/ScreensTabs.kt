/*
 * Composes the home and newsroom tab roots, the newsroom filter screen, story detail and the story
 * archive, plus the row cards they share. Each loading screen keeps a LoadState in remembered
 * state and a counter; a LaunchedEffect keyed on that counter (and on its inputs) refetches, and
 * StateView draws the non-data states and returns true until data arrives. Only after that does
 * the screen cast the state to Data. The newsroom reads its extra filters from four keys on its
 * own back stack entry's SavedStateHandle, which are set while the filter screen s26 is open. The
 * archive filters only server-side when its reload counter changes, and filters corrections
 * locally.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MenuBook
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.briberel.mobile.core.ContentChoices
import com.briberel.mobile.core.KpnDates
import com.briberel.mobile.data.Article
import com.briberel.mobile.rebuild.ui.KpnButton
import com.briberel.mobile.rebuild.ui.KpnSecondaryButton
import com.briberel.mobile.rebuild.ui.KpnTextField
import kotlinx.coroutines.launch
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.loadHomeArticles
import com.briberel.mobile.core.loadHomeContent
import com.briberel.mobile.rebuild.core.RebuildServices
import com.briberel.mobile.rebuild.data.PromiseItem
import com.briberel.mobile.rebuild.nav.R
import com.briberel.mobile.rebuild.theme.KpnColors
import com.briberel.mobile.rebuild.ui.ChipTone
import com.briberel.mobile.rebuild.ui.KpnCard
import com.briberel.mobile.rebuild.ui.KpnScreen
import com.briberel.mobile.rebuild.ui.KpnTab
import com.briberel.mobile.rebuild.ui.LoadState
import com.briberel.mobile.rebuild.ui.SectionTitle
import com.briberel.mobile.rebuild.ui.SpecListRow
import com.briberel.mobile.rebuild.ui.StateView
import com.briberel.mobile.rebuild.ui.StatusChip
import com.briberel.mobile.rebuild.ui.appViewModel
import com.briberel.mobile.rebuild.ui.loadStateOf

// The tab roots: home and the newsroom.

/** The route of each bottom tab. */
internal fun tabRoute(tab: KpnTab): String = when (tab) {
    // The when is the function's expression over an enum, so adding a KpnTab without a route here
    // fails to compile.
    KpnTab.HOME -> R.S06
    KpnTab.NEWSROOM -> R.S07
    KpnTab.COMMUNITY -> R.S13
    KpnTab.OPPORTUNITIES -> R.S11
    KpnTab.MORE -> R.S15
}

/**
 * launchSingleTop stops a tap on the tab already on top from stacking a second copy of its root;
 * with no popUpTo, the screens under it stay on the back stack.
 */
internal fun NavHostController.openTab(tab: KpnTab) = navigate(tabRoute(tab)) { launchSingleTop = true }

/** A small label on the featured hero. */
@Composable
internal fun HeroBadge(text: String) {
    // RoundedCornerShape(50) rounds by 50 percent, giving a pill, and the 18% white lets the hero
    // behind it show through.
    Surface(shape = RoundedCornerShape(50), color = KpnColors.white.copy(alpha = 0.18f)) {
        Text(text, Modifier.padding(horizontal = 10.dp, vertical = 4.dp), color = KpnColors.white, fontSize = 11.sp, fontWeight = FontWeight.SemiBold)
    }
}

/** A tracked promise: its title, institution and status. */
@Composable
internal fun PromiseRow(promise: PromiseItem, onClick: () -> Unit) {
    KpnCard(onClick = onClick) {
        Text(promise.title, color = KpnColors.ink, fontWeight = FontWeight.SemiBold)
        Text(promise.institution_name, color = KpnColors.muted, fontSize = 13.sp)
        // A blank status_label falls back to the raw status code, and a delayed promise gets the
        // danger tone whatever its status says.
        StatusChip(promise.status_label.ifBlank { promise.status }, if (promise.is_delayed) ChipTone.DANGER else ChipTone.NEUTRAL)
    }
}

/**
 * Home tab: refreshes the unread count, then builds one HomeData from the home content, the
 * articles, the first three promises and that count.
 */
@Composable
fun Scr06Home(client: ApiClient, nav: NavHostController) {
    val model = appViewModel()
    var state by remember { mutableStateOf<LoadState<HomeData>>(LoadState.Loading) }
    var attempt by remember { mutableIntStateOf(0) }
    LaunchedEffect(attempt) {
        // join suspends until the unread-count job ends, so the unreadCount read from model.state
        // below is the refreshed value and not the one from before.
        model.loadUnreadCount(force = true).join()
        state = loadStateOf {
            // The four loads run one after another inside one client.safe block, and HomeData is
            // built only when all of them have returned.
            client.safe {
                HomeData(
                    model.loadHomeContent(),
                    model.loadHomeArticles().results,
                    RebuildServices.api.promises().results.take(3),
                    model.state.value.unreadCount,
                )
            }
        }
    }
    KpnScreen(showBack = false, tab = KpnTab.HOME, onTab = { nav.openTab(it) }) { pad ->
        if (StateView(state, { attempt++ }, { nav.navigate(R.S03) })) return@KpnScreen
        // Reached only after StateView returned false; the cast assumes that state then holds
        // Data.
        val data = (state as LoadState.Data).value
        LazyColumn(Modifier.fillMaxSize().padding(pad), contentPadding = PaddingValues(20.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            item {
                Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                    // A blank organization name falls back to the title "Home".
                    Box(Modifier.weight(1f)) { SectionTitle(data.content.organization.ifBlank { "Home" }) }
                    IconButton(onClick = { nav.navigate(R.S16) }) {
                        // The badge shows only for a count above zero, so null or 0 shows a plain
                        // bell and 7 shows "7".
                        BadgedBox(badge = { data.unreadCount?.takeIf { it > 0 }?.let { Badge { Text("$it") } } }) {
                            Icon(Icons.Filled.Notifications, "Notifications", tint = KpnColors.ink)
                        }
                    }
                }
                if (data.content.motto.isNotBlank()) Text(data.content.motto, color = KpnColors.muted)
            }
            // The first article is the featured hero; with no articles it gets null.
            item { ScreensTabsScr06HomeFeatured(data.articles.firstOrNull(), nav).invoke(this) }
            // Latest lists articles two to six: drop(1) skips the hero and take(5) caps the rest,
            // so ten articles show indices 1 to 5 and a single article shows no section.
            if (data.articles.size > 1) {
                item { SectionTitle("Latest") }
                item {
                    KpnCard {
                        data.articles.drop(1).take(5).forEach { a ->
                            SpecListRow(Icons.Filled.MenuBook, a.title, a.subheadline, onClick = ArticleOpenAction(nav, a))
                        }
                    }
                }
            }
            if (data.promises.isNotEmpty()) {
                item { SectionTitle("Tracked promises") }
                // Keying by promise id keeps each row's identity across reloads.
                items(data.promises, key = { it.id }) { Scr06HomePromiseItem(it, nav) }
            }
            item { Scr06HomeRowsItem(nav) }
        }
    }
}

/** A newsroom row: category, title, subheadline, place and date. */
@Composable
internal fun ArticleRow(article: Article, onClick: () -> Unit) {
    KpnCard(onClick = onClick) {
        Text(ContentChoices.label(ContentChoices.news, article.category), color = KpnColors.muted, fontSize = 12.sp)
        Text(article.title, color = KpnColors.ink, fontWeight = FontWeight.SemiBold)
        if (article.subheadline.isNotBlank()) Text(article.subheadline, color = KpnColors.muted, fontSize = 13.sp)
        // Place and date are joined with blanks dropped, so a story with no location shows the
        // date alone.
        Text(listOf(article.location, KpnDates.date(article.published_at)).filter { it.isNotBlank() }.joinToString(" · "), color = KpnColors.muted, fontSize = 12.sp)
    }
}

/**
 * Newsroom tab: text search, a server-side category filter and three local filters, all set from
 * the filter screen or the search box.
 */
@Composable
fun Scr07Newsroom(client: ApiClient, nav: NavHostController) {
    val query = remember { mutableStateOf("") }
    // query follows each keystroke, but only submitted keys the load, so typing does not refetch
    // until Search is pressed.
    val submitted = remember { mutableStateOf("") }
    val category = remember { mutableStateOf<String?>(null) }
    val verification = remember { mutableStateOf<String?>(null) }
    val lga = remember { mutableStateOf("") }
    val source = remember { mutableStateOf("") }
    // Remembered once, so the effect below is keyed to this screen's entry and starts its
    // collectors only once for it.
    val entry = remember { nav.currentBackStackEntry }
    // The filter sheet s26 hands its choices back through this entry's SavedStateHandle.
    LaunchedEffect(entry) {
        val handle = entry?.savedStateHandle ?: return@LaunchedEffect
        // Each collect on a StateFlow never returns, so each of the four keys needs its own child
        // coroutine; in one coroutine only the first would ever run. All four are cancelled with
        // the effect.
        launch { handle.getStateFlow<String?>("filter_category", null).collect(CategoryFilterCollector(category)) }
        launch { handle.getStateFlow<String?>("filter_verification", null).collect(VerificationFilterCollector(verification)) }
        launch { handle.getStateFlow<String?>("filter_lga", null).collect(LgaFilterCollector(lga)) }
        launch { handle.getStateFlow<String?>("filter_source", null).collect(SourceFilterCollector(source)) }
    }
    var state by remember { mutableStateOf<LoadState<List<Article>>>(LoadState.Loading) }
    var attempt by remember { mutableIntStateOf(0) }
    // A change to the submitted text, any filter or the attempt cancels the running load and
    // starts a new one.
    LaunchedEffect(submitted.value, category.value, verification.value, lga.value, source.value, attempt) {
        // Resetting to Loading makes StateView show progress instead of the previous list while
        // the new search runs.
        state = LoadState.Loading
        state = loadStateOf {
            // Only the text and category go to runSearch; verification, LGA and source are checked
            // here on the returned results, so LGA "north" matches "North" but the source must
            // match reporter_credit exactly.
            when (val r = runSearch(client, submitted, category)) {
                is com.briberel.mobile.core.Result.Ok -> com.briberel.mobile.core.Result.Ok(r.value.results.filter { a ->
                    (verification.value == null || a.verification_status == verification.value) &&
                        (lga.value.isBlank() || a.lga_name.equals(lga.value, ignoreCase = true)) &&
                        (source.value.isBlank() || a.reporter_credit == source.value)
                })
                is com.briberel.mobile.core.Result.Err -> r
            }
        }
    }
    KpnScreen(showBack = false, tab = KpnTab.NEWSROOM, onTab = { nav.openTab(it) }) { pad ->
        Column(Modifier.fillMaxSize().padding(pad).padding(horizontal = 20.dp)) {
            Spacer(Modifier.height(20.dp))
            SectionTitle("Newsroom")
            KpnTextField("Search stories", query.value, { query.value = it })
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp), modifier = Modifier.padding(vertical = 8.dp)) {
                // mutableStateOf ignores a value equal to the current one, so pressing Search
                // again with the same trimmed text does not reload; Retry uses attempt for that.
                KpnButton("Search", { submitted.value = query.value.trim() }, Modifier.weight(1f))
                KpnSecondaryButton("Filters", { nav.navigate(R.S26) }, Modifier.weight(1f))
            }
            // Returning from the Column keeps the search box and buttons on screen above the
            // loading or error view.
            if (StateView(state, { attempt++ }, { nav.navigate(R.S03) })) return@Column
            val list = (state as LoadState.Data).value
            LazyColumn(verticalArrangement = Arrangement.spacedBy(10.dp), contentPadding = PaddingValues(bottom = 20.dp)) {
                items(list.size, key = ArticleItemKey({ (it as Article).id }, list)) { ArticleListItem(it, list, nav) }
            }
        }
    }
}

/** One row of filter chips; tapping a chip stores its key in [chip]. */
@Composable
private fun FilterChips(title: String, choices: List<Pair<String, String>>, chip: MutableState<String>) {
    Text(title, color = KpnColors.ink, fontWeight = FontWeight.SemiBold)
    LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        // Keys join each choice's key and label, so two chips differing in either part stay
        // distinct.
        items(choices.size, key = ChipKeyLambda({ it.first + it.second }, choices), contentType = ChipContentTypeLambda(ChipNullLambda, choices)) {
            ChipItems(choices, chip).invoke(this, it)
        }
    }
}

/**
 * Filter screen for the newsroom: four chip rows whose keys sit in local state, where "" means no
 * filter.
 */
@Composable
fun Scr26NewsroomFilters(client: ApiClient, nav: NavHostController) {
    val category = remember { mutableStateOf("") }
    val lga = remember { mutableStateOf("") }
    val verification = remember { mutableStateOf("") }
    val source = remember { mutableStateOf("") }
    var lgas by remember { mutableStateOf<List<String>>(emptyList()) }
    // The LGA list loads once; a failed call leaves it empty, so only "All LGAs" is offered.
    LaunchedEffect(Unit) {
        (client.safe { client.api.lgas(null) } as? com.briberel.mobile.core.Result.Ok)?.let { r -> lgas = r.value.results.map { it.name } }
    }
    KpnScreen(onBack = { nav.popBackStack() }, bottomBar = {
        Row(Modifier.fillMaxWidth().padding(16.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            NewsroomFilterActions(nav, category, lga, verification, source)
        }
    }) { pad ->
        Column(Modifier.fillMaxSize().padding(pad).padding(20.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
            SectionTitle("Filter stories")
            FilterChips("Category", listOf("" to "All") + ContentChoices.news, category)
            // LGA chips use the name as both key and label.
            FilterChips("LGA", listOf("" to "All LGAs") + lgas.map { it to it }, lga)
            FilterChips("Verification", listOf("" to "Any") + ContentChoices.verification, verification)
            FilterChips("Source", listOf("" to "All sources") + ContentChoices.reporterCredit, source)
        }
    }
}

/**
 * Story detail for one slug; a new slug or a retry reloads it.
 */
@Composable
fun Scr08Story(client: ApiClient, nav: NavHostController, slug: String) {
    var state by remember { mutableStateOf<LoadState<Article>>(LoadState.Loading) }
    var attempt by remember { mutableIntStateOf(0) }
    LaunchedEffect(slug, attempt) { state = loadStateOf { client.safe { client.api.article(slug) } } }
    KpnScreen(onBack = { nav.popBackStack() }) { pad ->
        if (StateView(state, { attempt++ }, { nav.navigate(R.S03) }, onNotFound = { nav.navigate(R.S06) })) return@KpnScreen
        val a = (state as LoadState.Data).value
        LazyColumn(Modifier.fillMaxSize().padding(pad), contentPadding = PaddingValues(20.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
            item {
                Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                    StatusChip(ContentChoices.label(ContentChoices.news, a.category), ChipTone.NEUTRAL)
                    // Only "VERIFIED" gets the success tone; every other verification status is
                    // gold.
                    StatusChip(ContentChoices.label(ContentChoices.verification, a.verification_status), if (a.verification_status == "VERIFIED") ChipTone.SUCCESS else ChipTone.GOLD)
                }
            }
            item { SectionTitle(a.title) }
            if (a.subheadline.isNotBlank()) item { Text(a.subheadline, color = KpnColors.muted) }
            item {
                // author_name wins when present, else the reporter credit label; blank parts drop
                // out, but "N min read" is never blank, so it always shows.
                Text(
                    listOf(a.author_name ?: ContentChoices.label(ContentChoices.reporterCredit, a.reporter_credit), a.location, KpnDates.date(a.published_at), "${a.read_time} min read")
                        .filter { it.isNotBlank() }.joinToString(" · "),
                    color = KpnColors.muted, fontSize = 12.sp,
                )
            }
            item { Text(a.content, color = KpnColors.ink) }
        }
    }
}

/** An archive story: section, title, subheadline, place/date and its update and correction counts. */
@Composable
internal fun ArchiveStoryCard(story: com.briberel.mobile.rebuild.data.ArchiveStoryRow, emphasize: Boolean = false, onClick: () -> Unit) {
    KpnCard(onClick = onClick) {
        // The section label comes first, then the category label, then the raw category code.
        Text(story.section?.label ?: story.category_label.ifBlank { story.category }, color = KpnColors.muted, fontSize = 12.sp)
        Text(story.title, color = KpnColors.ink, fontWeight = FontWeight.SemiBold, fontSize = if (emphasize) 18.sp else 15.sp)
        if (story.subheadline.isNotBlank()) Text(story.subheadline, color = KpnColors.muted, fontSize = 13.sp)
        // The Updates and Corrections entries are never blank, so they show even at 0, for example
        // "Updates 0 · Corrections 2".
        Text(
            listOf(story.location, KpnDates.date(story.published_at), "Updates ${story.update_count}", "Corrections ${story.correction_count}")
                .filter { it.isNotBlank() }.joinToString(" · "),
            color = KpnColors.muted, fontSize = 12.sp,
        )
    }
}

/**
 * Story archive: one search over stories, updates and promises, with text, topic, category, LGA,
 * date and year filters.
 */
@Composable
fun Scr28StoryArchive(client: ApiClient, nav: NavHostController) {
    val query = remember { mutableStateOf("") }
    val category = remember { mutableStateOf("") }
    val topic = remember { mutableStateOf("") }
    val lgaText = remember { mutableStateOf("") }
    val dateFrom = remember { mutableStateOf("") }
    val dateTo = remember { mutableStateOf("") }
    // "All years" contains letters, so it yields no year bound below.
    val yearChip = remember { mutableStateOf("All years") }
    val correctionsOnly = remember { mutableStateOf(false) }
    // Only reload keys the load, so edited filter fields are read the next time it changes, not on
    // each keystroke.
    val reload = remember { mutableStateOf(0) }
    var state by remember { mutableStateOf<LoadState<com.briberel.mobile.rebuild.data.ArchiveResponse>>(LoadState.Loading) }
    LaunchedEffect(reload.value) {
        // A year chip stands for that whole year when no dates are typed.
        val year = yearChip.value.takeIf { y -> y.all { it.isDigit() } }
        state = LoadState.Loading
        state = loadStateOf {
            client.safe {
                // Blank fields go as null; the category is upper-cased, and LGA text that is not a
                // whole number is sent as null.
                RebuildServices.api.archive(
                    q = query.value.trim().ifBlank { null }, topic = topic.value.trim().ifBlank { null },
                    category = category.value.trim().ifBlank { null }?.uppercase(),
                    dateFrom = dateFrom.value.trim().ifBlank { year?.let { "$it-01-01" } },
                    dateTo = dateTo.value.trim().ifBlank { year?.let { "$it-12-31" } },
                    lga = lgaText.value.toIntOrNull(),
                )
            }
        }
    }
    KpnScreen(onBack = { nav.popBackStack() }) { pad ->
        LazyColumn(Modifier.fillMaxSize().padding(pad), contentPadding = PaddingValues(20.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
            item { StoryArchiveFiltersItem(query, category, topic, lgaText, dateFrom, dateTo, yearChip, correctionsOnly, reload).invoke(this) }
            val s = state
            // Any state other than Data shows as one item under the filters, so the filters stay
            // usable during loading and errors; the return ends the list there.
            if (s !is LoadState.Data) {
                item { StateView(s, { reload.value++ }, { nav.navigate(R.S03) }) }
                return@LazyColumn
            }
            val r = s.value
            item { ArchiveCountsLine(r).invoke(this) }
            item { ArchiveContentsItem(r)(this) }
            r.story?.let { match ->
                item { SectionTitle("Story ID match"); ArchiveStoryCard(match, emphasize = true) { nav.navigate(R.s08(match.slug)) } }
            }
            // correctionsOnly is read while composing, so toggling it re-filters the loaded
            // stories at once without a request; updates and promises are not affected.
            val stories = if (correctionsOnly.value) r.stories.filter { it.correction_count > 0 } else r.stories
            // The "story" and "promise" prefixes keep keys distinct when a story and a promise
            // share an id; updates below are keyed only by position.
            items(stories, key = { "story" + it.id }) { ArchiveStoryCard(it, onClick = ArchiveStoryNavigation(nav, it)) }
            items(r.updates.size) { i ->
                KpnCard(onClick = ArchiveUpdateNavigation(r.updates[i], nav)) { ArchiveUpdateCardContent(r.updates[i]).invoke(this) }
            }
            items(r.promises, key = { "promise" + it.id }) { KpnCard(onClick = ArchivePromiseNavigation(nav, it)) { ArchivePromiseCardContent(it).invoke(this) } }
        }
    }
}
