/*
 * Renders one page of archived listings as a column of tappable rows, each with a closing-date
 * subtitle and a body drawn by Scr37ArchiveItemBody, separated by inset dividers.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.rebuild.ui.SpecListRow
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Work
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.briberel.mobile.core.KpnDates
import com.briberel.mobile.data.Page
import com.briberel.mobile.rebuild.data.OpportunityArchiveItem
import com.briberel.mobile.rebuild.nav.R
import com.briberel.mobile.rebuild.theme.KpnColors

internal class Scr37ArchiveItemContent(private val page: Page<OpportunityArchiveItem>, private val nav: NavHostController) {
    @Composable
    fun Content() {
        Column {
            // The subtitle formats deadline, or updated_at when deadline is null, and shows
            // "Closed" with that date only if the formatted text is non-blank, otherwise nothing;
            // rows with a blank slug ignore taps.
            page.results.forEachIndexed { index, item ->
                SpecListRow(
                    icon = Icons.Filled.Work,
                    title = item.title,
                    subtitle = KpnDates.date(item.deadline ?: item.updated_at).takeIf { it.isNotBlank() }?.let { "Closed $it" }.orEmpty(),
                    onClick = { if (item.slug.isNotBlank()) nav.navigate(R.s12(item.slug)) },
                ) {
                    Scr37ArchiveItemBody(item).Content()
                }
                // Dividers go only between rows: three results give dividers after indexes 0 and
                // 1, none after the last.
                if (index < page.results.lastIndex) {
                    HorizontalDivider(modifier = Modifier.padding(horizontal = 16.dp), color = KpnColors.border)
                }
            }
        }
    }
}
