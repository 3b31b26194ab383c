/*
 * Builds the executive oversight screens on rememberFinLoad, which returns a load state and a
 * reload action, and FinListScreen, which draws states and takes lazy-list items for the loaded
 * value. The dashboard draws each present envelope as label/value rows and charts the numeric
 * oversight counts. Rankings turn each row's score into a map fill from 0 to 5, relative to the
 * first sorted row. The coverage screen keeps the chosen LGA name in one nullable state.
 * LgaNameState exposes that state as a non-null String for the totals card, while row cards write
 * to it directly.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.navigation.NavHostController
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.data.DashboardEnvelope
import com.briberel.mobile.rebuild.core.RebuildServices
import com.briberel.mobile.rebuild.ui.KpnCard
import com.briberel.mobile.rebuild.ui.KpnChartEntry
import com.briberel.mobile.rebuild.ui.Mb2DetailCard
import com.briberel.mobile.rebuild.ui.SectionTitle
import com.briberel.mobile.rebuild.ui.fmtAny

// ── Executive oversight: dashboard, rankings and coverage ─────────────────────

/** One envelope's available blocks as label/value rows. */
@Composable
private fun ExecEnvelopeCard(env: DashboardEnvelope) {
    // The envelope's title heads its rows.
    SectionTitle(env.title)
    // Only blocks with available explicitly false are hidden; a null availability is shown. Each
    // item's value is formatted by fmtAny.
    Mb2DetailCard(env.blocks.filter { it.available != false }.flatMap { b -> b.items.map { it.label to fmtAny(it.value) } })
}

@Composable
fun Scr64ExecutiveDashboard(client: ApiClient, nav: NavHostController) {
    // The composition's scope is passed to loadExecutiveData.
    val scope = rememberCoroutineScope()
    val (state, reload) = rememberFinLoad { client.safe { loadExecutiveData(client, scope) } }
    FinListScreen("Executive dashboard", nav, state, reload) { data ->
        item { with(ExecTitleItem("Executive council")) { Content() } }
        // The first load error is shown, and the envelopes that did load are still drawn below it.
        data.firstError?.let { e -> item { Staff2Error(e.message) } }
        // Null envelopes are skipped, and the rest keep this fixed order.
        listOfNotNull(data.president, data.secretariat, data.zone, data.lga, data.ward, data.community, data.financeEnv)
            .forEach { env -> item { ExecEnvelopeCard(env) } }
        data.financeSummary?.let { s -> item { FinanceFigures(s) } }
        // Only numeric oversight values become chart entries; other values are dropped.
        val entries = data.oversight.orEmpty().mapNotNull { (k, v) ->
            (v as? Number)?.let { KpnChartEntry(donationStatusLabel(k), it.toDouble()) }
        }
        if (entries.isNotEmpty()) item { with(OversightChartItem(entries)) { Content() } }
        if (data.contentCounts.isNotEmpty()) item { Mb2DetailCard(data.contentCounts.map { it.first to it.second.toString() }) }
        item { ExecutiveDashboardQuickLinks(nav) }
    }
}

@Composable
fun Scr139NetworkRankings(client: ApiClient, nav: NavHostController) {
    val selected = remember { mutableStateOf<String?>(null) }
    val (state, reload) = rememberFinLoad { Scr139RankingsRequest(client)() }
    FinListScreen("Network rankings", nav, state, reload) { res ->
        val rows = res.rankings.ifEmpty { res.results }.sortedWith(RankingScoreComparator())
        // A row's score falls back to strength when score is zero or negative.
        val score = { r: com.briberel.mobile.rebuild.data.RankingRow -> if (r.score > 0) r.score else r.strength }
        // The first sorted row's score is the scale top, at least 1, so the division below never
        // divides by zero.
        val top = rows.firstOrNull()?.let(score)?.coerceAtLeast(1) ?: 1
        // Integer scaling to a 0–5 fill. Example: top 40 and score 20 give 20*5/40 = 2. Rows are
        // keyed by LGA name, or name when that is blank.
        val fills = rows.associate { it.lga_name.ifBlank { it.name } to (score(it) * 5 / top).coerceIn(0, 5) }
        item { Scr139KebbiMapItem(fills, selected)(this) }
        // The chart shows only the first eight sorted rows.
        item { Scr139RankingChartItem(rows.take(8).map { KpnChartEntry(it.lga_name.ifBlank { it.name }, score(it).toDouble()) })(this) }
        item { Scr139NetworkRankingsItem(rows, selected)(this) }
    }
}

/** [name] as the coverage card's selection ("" while none is chosen); a tap on its map writes through. */
private class LgaNameState(private val name: MutableState<String?>) : MutableState<String> {
    /**
     * A null selection reads as "", and writing a value stores it into the wrapped state.
     */
    override var value: String
        get() = name.value.orEmpty()
        set(v) { name.value = v }
    /**
     * Destructuring yields the current value and a setter that writes through.
     */
    override fun component1() = value
    override fun component2(): (String) -> Unit = { value = it }
}

@Composable
fun Scr140CoverageMap(client: ApiClient, nav: NavHostController) {
    val selectedName = remember { mutableStateOf<String?>(null) }
    // Remembered once, so it always wraps the same selectedName state.
    val selectedLga = remember { LgaNameState(selectedName) }
    val (state, reload) = rememberFinLoad { client.safe { RebuildServices.api.impactV2().coverage ?: com.briberel.mobile.rebuild.data.ImpactCoverage() } }
    FinListScreen("Network coverage", nav, state, reload) { coverage ->
        val selected = coverage.lgas.firstOrNull { it.lga_name == selectedName.value }
        item { ItemTotalsContent(coverage, selectedLga) }
        // A detail card for the selection appears only when a row matched.
        if (selected != null) item { KpnCard(content = { LgaRowContent(selected)(this) }) }
        item { ZoneChartItem(coverage) }
        item { StoriesByZoneItem(coverage)(this) }
        // The eight LGAs that MembersDescendingComparator puts first, charted by member count.
        item { TopMemberChartItem(coverage.lgas.sortedWith(MembersDescendingComparator<Any>()).take(8)
            .map { KpnChartEntry(it.lga_name, it.members.toDouble()) })(this) }
        // A tap on a row card runs SelectLgaAction for that row and selectedName.
        coverage.lgas.forEach { row -> item { KpnCard(onClick = SelectLgaAction(row, selectedName), content = { LgaRowContent(row)(this) }) } }
    }
}
