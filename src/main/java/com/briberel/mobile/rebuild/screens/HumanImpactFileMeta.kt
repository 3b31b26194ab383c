package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

import com.briberel.mobile.rebuild.data.ImpactFileDetail

/**
 * Meta rows (place, filer, update count) shown in the impact file detail card.
 */
internal class HumanImpactFileMeta(
    private val file: ImpactFileDetail,
) {
    @Composable
    internal fun ColumnScope.Content() {
        // Location is shown as given, with no blank fallback like the author row.
        MbInfoRow(label = "Place", value = file.location)
    
        // A missing or blank author name falls back to the editorial byline.
        MbInfoRow(label = "Filed by", value = file.author_name?.takeIf { it.isNotBlank() } ?: "Example Editorial Team")
    
        // Zero updates still renders, as "0 since publication".
        MbInfoRow(label = "Updates", value = "${file.update_count} since publication")
    }
}
