package com.briberel.mobile.rebuild.map

import android.graphics.Region
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.AndroidPath
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.scale
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.briberel.mobile.rebuild.theme.KpnColors
import com.briberel.mobile.rebuild.theme.KpnType

// --- Risk fill: 0 = safe ... 5 = severe. ---
//   Light theme runs from pale grey-green to deep forest green;
//   dark theme runs from dark slate-green up to bright mint.
private val FillScaleLight = listOf(
    Color(0xFFE4ECE7),   // 0  no/low risk
    Color(0xFFC4E3CF),   // 1  low-moderate
    Color(0xFF8FCCA5),   // 2  moderate
    Color(0xFF4FAE72),   // 3  significant
    Color(0xFF238A4B),   // 4  severe
    Color(0xFF0B3520)    // 5  extreme
)
private val FillScaleDark = listOf(
    Color(0xFF1A2E24),   // 0  no/low risk
    Color(0xFF1F4A33),   // 1
    Color(0xFF2A6B46),   // 2
    Color(0xFF2F8D58),   // 3
    Color(0xFF46B576),   // 4
    Color(0xFF8FE0AC)    // 5
)

// Tokens of an SVG path: a command letter or a (possibly negative, decimal) number.
private val TokenRegex = Regex("[MLZmlz]|-?\\d+(?:\\.\\d+)?")

private fun parseSvgPath(data: String): Path {
    val p = Path()
    val tokens = TokenRegex.findAll(data).map { it.value }.toList()
    var cmd = ' '
    var i = 0
    while (i < tokens.size) {
        val t = tokens[i]
        if (t.length == 1 && t[0].isLetter()) {
            cmd = t[0].uppercaseChar(); i++
            if (cmd == 'Z') { p.close(); cmd = ' ' }
            continue
        }
        val x = t.toFloatOrNull()
        val y = tokens.getOrNull(i + 1)?.toFloatOrNull()
        // A number followed by a letter or by nothing advances one token only.
        if (x == null || y == null) { i++; continue }   // skip an unpaired number
        // Before the first command, pairs are consumed without drawing.
        when (cmd) {
            'M' -> { p.moveTo(x, y); cmd = 'L' }        // after M, extra pairs are lines
            'L' -> p.lineTo(x, y)
        }
        i += 2
    }
    return p
}

private fun parseShapes(): List<ParsedShape> = LgaGeometry.SHAPES.map {
    val p = parseSvgPath(it.path)
    /**
     * Region.setPath needs the framework path behind the Compose one.
     */
    val android = (p as? AndroidPath)
        ?: throw UnsupportedOperationException("Unable to obtain android.graphics.Path")
    val region = Region()
    /**
     * The clip covers the full 1000x1212 source frame, so the region is in source units and only
     * whole coordinates inside it can hit.
     */
    region.setPath(android.internalPath, Region(0, 0, 1000, 1212))
    ParsedShape(it.name, p, region, it.labelX, it.labelY)
}

/**
 * Draws the Kebbi LGA polygons scaled from the 1000x1212 source. Filled by a green
 * risk scale, with white outlines and per-LGA name labels. Tap a shape to select it
 * (gold ring).
 */
@Composable
fun KebbiMap(
    modifier: Modifier = Modifier,
    levels: Map<String, Int> = emptyMap(),
    selectedName: String? = null,
    onSelect: (String) -> Unit = {}
) {
    val shapes = remember { parseShapes() }
    val measurer = rememberTextMeasurer()

    Column(modifier = modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
    Canvas(
        Modifier
            .fillMaxWidth()
            .aspectRatio(1000f / 1212f)
            .pointerInput(shapes) {
                detectTapGestures { off ->
                    val s = size.width / 1000f
                    // Before layout the width can be 0, which would divide by zero.
                    if (s <= 0f) return@detectTapGestures
                    // Screen pixels map back to source units. For example, at a width of 500 px, s
                    // is 0.5 and a tap at x 250 tests 500.
                    val x = (off.x / s).toInt()
                    val y = (off.y / s).toInt()
                    // Later shapes paint on top, so searching in reverse picks the visible shape
                    // where regions overlap.
                    val hit = shapes.asReversed().firstOrNull { it.region.contains(x, y) }
                    if (hit != null) onSelect(hit.name)
                }
            }
    ) {
        val s = size.width / 1000f
        if (s <= 0f) return@Canvas
        scale(s, pivot = Offset.Zero) {
            // 1) Fills + outlines.
            // Risk scale follows the theme.
            val fills = if (KpnColors.isDark) FillScaleDark else FillScaleLight
            shapes.forEach { shape ->
                val level = levels[shape.name] ?: 0
                // A missing name draws level 0. The clamp keeps any out-of-range level inside the
                // six-entry scale.
                drawPath(shape.path, fills[level.coerceIn(0, 5)])
                drawPath(shape.path, color = Color.White, style = Stroke(width = 2.5f))
            }
            // 2) Selection ring.
            shapes.firstOrNull { it.name == selectedName }?.let {
                drawPath(it.path, KpnColors.gold, style = Stroke(width = 7f))
            }
            // 3) LGA names with a halo drawn around each label.
            // The canvas is scaled to 1000 units, but text is sized in device points,
            // so convert with `density` -> consistent on-screen size.
            val density = this.density
            // On density 3 this is 8.sp, which measures about 24 px at font scale 1 before the
            // canvas scale applies.
            val body = TextStyle(
                color = if (KpnColors.isDark) Color.White else KpnColors.ink,
                fontSize = (24f / density).sp, fontWeight = FontWeight.Medium, fontFamily = KpnType.ui
            )
            val bold = TextStyle(
                color = Color.White, fontSize = (38f / density).sp,
                fontWeight = FontWeight.Bold, fontFamily = KpnType.ui
            )
            // Labels run in their own pass so that later fills never cover them.
            shapes.forEach { shape ->
                val isSel = shape.name == selectedName
                val layout = measurer.measure(shape.name, style = if (isSel) bold else body)
                // This centres the measured label on the shape's label point.
                val base = Offset(
                    shape.labelX - layout.size.width / 2f,
                    shape.labelY - layout.size.height / 2f
                )
                // Halo: deep for the selection, white on light, near-black on dark.
                val ink = when {
                    isSel -> KpnColors.deep
                    KpnColors.isDark -> Color(0xFF0B1511)
                    else -> Color.White
                }
                // The four one-axis copies offset by h source units form the halo behind the final
                // text.
                val h = if (isSel) 3.2f else 2.2f
                drawText(layout, ink, base + Offset(-h, 0f))
                drawText(layout, ink, base + Offset(h, 0f))
                drawText(layout, ink, base + Offset(0f, -h))
                drawText(layout, ink, base + Offset(0f, h))
                drawText(layout, topLeft = base)   // text in its style colour on top
            }
        }
    }
        Text(
            text = "Boundaries: OCHA / HDX COD-AB Nigeria (CC BY-IGO)",
            color = KpnColors.muted,
            fontSize = 11.sp,
            fontFamily = KpnType.ui,
            modifier = Modifier.padding(top = 6.dp)
        )
    }
}
