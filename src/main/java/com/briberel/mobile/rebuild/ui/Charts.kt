package com.briberel.mobile.rebuild.ui

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.briberel.mobile.data.DashboardChart
import com.briberel.mobile.data.DashboardItem
import com.briberel.mobile.rebuild.theme.KpnColors
import com.briberel.mobile.rebuild.theme.KpnType

import kotlin.math.roundToInt

/**
 * Small set of Jetpack Compose chart renderers (pie and bar) drawn with plain
 * Compose primitives, sharing one "No data to chart yet" empty state.
 */

/** Convenience overload so callers can write `chartEntriesOf("A" to 1.0, "B" to 2.0)`. */
fun chartEntriesOf(vararg pairs: Pair<String, Number>): List<KpnChartEntry> =
    pairs.map { KpnChartEntry(it.first, it.second.toDouble()) }

/** Neutral palette cycling across categorical trace colors (pie slices). */
val kpnChartPalette: List<Color>
    get() = listOf(
        KpnColors.deep, KpnColors.green, KpnColors.bright, KpnColors.gold,
        Color(0xFF57BD78), KpnColors.chevron, Color(0xFF8FCB9B), Color(0xFFC2410C),
    )

/** Plain text of a chart's entries, used for the renderers' semantics descriptions. */
private fun chartSummary(entries: List<KpnChartEntry>): String =
    entries.joinToString("; ") { "${it.label}: ${fmtWhole(it.value)}" }

/** The centered "no data yet" state shown in place of a chart. */
@Composable
private fun ChartEmpty() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(120.dp),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = "No data to chart yet",
            color = KpnColors.muted,
            fontSize = 13.sp,
            fontFamily = KpnType.ui,
        )
    }
}

/** Card frame shared by every chart; a serif section title sits above the body. */
@Composable
fun KpnChartCard(title: String, modifier: Modifier = Modifier, content: @Composable () -> Unit) {
    KpnCard(modifier) {
        Text(title, color = KpnColors.ink, fontSize = 17.sp, fontWeight = FontWeight.SemiBold,
            fontFamily = KpnType.serif, lineHeight = 22.sp)
        Spacer(Modifier.height(12.dp))
        content()
    }
}

/**
 * Donut/pie chart with the total in the middle and a legend below.
 * The arc series follow the supplied [entries] order and palette cycle;
 * entries with no positive value get no arc but stay in the legend.
 */
@Composable
fun KpnPieChart(entries: List<KpnChartEntry>, modifier: Modifier = Modifier, caption: String = "Total") {
    val total = entries.sumOf { it.value }
    // Both checks are needed: an empty list sums to zero, and every later division by total relies
    // on it being positive.
    if (entries.isEmpty() || total <= 0) { ChartEmpty(); return }
    // withIndex keeps each entry's position in the full list, so a slice's palette color matches
    // its legend dot even when earlier entries are skipped.
    val visible = entries.withIndex().filter { it.value.value > 0 }

    Column(modifier = modifier.fillMaxWidth().semantics { contentDescription = "Pie chart. ${chartSummary(entries)}" }) {
        Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
            Canvas(Modifier.size(168.dp)) {
                val strokePx = 26.dp.toPx()
                // The inset is half the stroke plus 2dp, so the stroke is not clipped at the
                // canvas edge. On the 168dp canvas, the inset is 15dp and the arc box is 138dp.
                val inset = strokePx / 2f + 2.dp.toPx()
                val arcSize = Size(size.width - inset * 2f, size.height - inset * 2f)
                // drawArc measures 0° at three o'clock, going clockwise, so -90° starts the first
                // slice at twelve o'clock.
                var startAngle = -90f
                visible.forEach { (i, e) ->
                    val sweep = (e.value / total * 360.0).toFloat()
                    // A 2° gap separates slices only when there are two or more arcs, so a single
                    // entry draws a closed ring. With values 50/30/20, the sweeps are 180/108/72
                    // and the drawn arcs are 178/106/70.
                    val gap = if (visible.size > 1) 2f else 0f
                    // A slice under 2° would go negative after the gap, so it is clamped to zero
                    // and not drawn.
                    val drawn = (sweep - gap).coerceAtLeast(0f)
                    if (drawn > 0f) {
                        drawArc(
                            color = kpnChartPalette[i % kpnChartPalette.size],
                            startAngle = startAngle + gap / 2f,
                            sweepAngle = drawn,
                            useCenter = false,
                            topLeft = Offset(inset, inset),
                            size = arcSize,
                            style = Stroke(width = strokePx),
                        )
                    }
                    // The angle advances by the full sweep, not the drawn length, so gaps never
                    // build up and each slice starts at its proportional angle.
                    startAngle += sweep
                }
            }
            // Box stacks its children, so this column sits over the ring's center.
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                Text(fmtWhole(total), color = KpnColors.ink, fontSize = 24.sp,
                    fontFamily = KpnType.serif, fontWeight = FontWeight.Bold, lineHeight = 24.sp)
                Spacer(Modifier.height(2.dp))
                Text(caption, color = KpnColors.muted, fontSize = 11.sp, fontFamily = KpnType.ui)
            }
        }

        Spacer(Modifier.height(14.dp))
        // Legend
        entries.forEachIndexed { i, e ->
            val pct = if (total > 0) (e.value / total * 100).roundToInt() else 0
            Row(modifier = Modifier.fillMaxWidth().padding(vertical = 3.dp),
                verticalAlignment = Alignment.CenterVertically) {
                Box(
                    Modifier
                        .size(10.dp).clip(CircleShape)
                        .background(kpnChartPalette[i % kpnChartPalette.size]),
                )
                Spacer(Modifier.width(8.dp))
                Text(e.label, modifier = Modifier.weight(1f), color = KpnColors.ink, fontSize = 13.sp,
                    fontFamily = KpnType.ui, lineHeight = 17.sp, overflow = TextOverflow.Ellipsis, maxLines = 1)
                Text(fmtWhole(e.value), color = KpnColors.ink, fontSize = 13.sp,
                    fontWeight = FontWeight.SemiBold, fontFamily = KpnType.ui)
                Spacer(Modifier.width(8.dp))
                Text("$pct%", modifier = Modifier.width(40.dp), color = KpnColors.muted, fontSize = 12.sp,
                    fontFamily = KpnType.ui, textAlign = TextAlign.End)
            }
        }
    }
}

/**
 * Bar chart. [highlight] overrides one bar's color (gold). [formatter] controls
 * the value label atop each bar; a row of category labels sits under the baseline.
 */
@Composable
fun KpnBarChart(
    entries: List<KpnChartEntry>,
    modifier: Modifier = Modifier,
    highlight: Int? = null,
    formatter: (Double) -> String = { fmtWhole(it) },
) {
    val maxValue = entries.maxOfOrNull { it.value } ?: 0.0
    // maxOfOrNull returns null for an empty list. The guard keeps maxValue positive for the
    // division below.
    if (entries.isEmpty() || maxValue <= 0) { ChartEmpty(); return }
    val chartHeight = 118.dp

    Column(modifier = modifier.fillMaxWidth().semantics { contentDescription = "Bar chart. ${chartSummary(entries)}" }) {
        // The row is 20dp taller than the tallest bar, leaving room for the value label and spacer
        // above it.
        Row(modifier = Modifier.fillMaxWidth().height(20.dp + chartHeight),
            verticalAlignment = Alignment.Bottom) {
            entries.forEachIndexed { i, e ->
                Column(modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.Bottom,
                    horizontalAlignment = Alignment.CenterHorizontally) {
                    // A null highlight never equals an index, so every bar stays green.
                    Text(formatter(e.value), color = KpnColors.ink, fontSize = 11.sp,
                        fontFamily = KpnType.ui, fontWeight = FontWeight.SemiBold,
                        lineHeight = 13.sp, overflow = TextOverflow.Ellipsis, maxLines = 1)
                    Spacer(Modifier.height(4.dp))
                    // coerceIn keeps negative values at zero height and caps the ratio at 1.
                    val frac = (e.value / maxValue).toFloat().coerceIn(0f, 1f)
                    // Zero or tiny values still show a 3dp stub. A value at half the maximum is
                    // 59dp tall.
                    val h = (chartHeight * frac).coerceAtLeast(3.dp)
                    Box(
                        Modifier
                            .width(26.dp).height(h)
                            .clip(RoundedCornerShape(topStart = 6.dp, topEnd = 6.dp))
                            .background(if (highlight == i) KpnColors.gold else KpnColors.green),
                    )
                }
            }
        }
        // Baseline
        HorizontalDivider(color = KpnColors.border, thickness = 1.dp)
        Spacer(Modifier.height(6.dp))
        // Category labels
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.Top) {
            // Each label gets the same weight(1f) as its bar column, so labels line up under their
            // bars.
            entries.forEach { e ->
                Text(e.label, modifier = Modifier.weight(1f), color = KpnColors.muted,
                    fontSize = 10.sp, fontFamily = KpnType.ui, lineHeight = 12.sp,
                    textAlign = TextAlign.Center, overflow = TextOverflow.Ellipsis,
                    maxLines = 1)
            }
        }
    }
}

/**
 * Chart entries from dashboard block items: skips currency rows, non-numeric or
 * negative values and blank labels; needs at least two entries with a positive maximum.
 */
fun dashboardBlockEntries(items: List<DashboardItem>): List<KpnChartEntry> {
    val entries = items.filter { it.currency == null }.mapNotNull { item ->
        val v = when (val raw = item.value) {
            is Number -> raw.toDouble()
            is String -> raw.toDoubleOrNull()
            else -> null
        }
        // Zero values are kept; only negative or unparsable values and blank labels are dropped.
        if (v == null || v < 0 || item.label.isBlank()) null else KpnChartEntry(item.label, v)
    }
    // Fewer than two usable entries, or all zeros, gives an empty list, which the charts render as
    // the empty state.
    return if (entries.size >= 2 && entries.maxOf { it.value } > 0) entries else emptyList()
}

/** True when the chart has at least two rows and a positive total. */
fun DashboardChart.isRenderable(): Boolean =
    rows.size >= 2 && rows.sumOf { it.value } > 0

/** Dashboard chart: a titled card wrapping either [KpnPieChart] or [KpnBarChart]. */
@Composable
fun DashboardChartView(chart: DashboardChart, modifier: Modifier = Modifier) {
    val entries = chart.rows.map { KpnChartEntry(it.label, it.value.toDouble()) }
    KpnChartCard(title = chart.title, modifier = modifier) {
        // Only the exact, case-sensitive "pie" selects the pie chart; any other type falls back to
        // bars.
        if (chart.type == "pie") {
            KpnPieChart(entries)
        } else {
            KpnBarChart(entries)
        }
    }
}
