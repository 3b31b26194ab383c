package com.briberel.mobile.rebuild.map

import android.graphics.Region
import androidx.compose.ui.graphics.Path

/** A parsed shape with its drawing path, hit-test region and label position. */
internal class ParsedShape(
    val name: String,
    val path: Path,
    val region: Region,
    val labelX: Float,
    val labelY: Float,
)
