/*
 * Draws one rounded card inside a lazy list item, with a row for each project in the given list in
 * list order. Tapping a row navigates to the route built from that project's id.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.rebuild.ui.SpecListRow
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.TrackChanges
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController

import com.briberel.mobile.rebuild.data.ProjectItem
import com.briberel.mobile.rebuild.nav.R
import com.briberel.mobile.rebuild.theme.KpnColors

// Card listing the visible projects; each row opens the project's detail screen.
internal class ProjectTrackerItemContent(
    private val visible: List<ProjectItem>,
    private val nav: NavHostController,
) {
    @Composable
    fun LazyItemScope.Content() {
        Surface(modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(20.dp), color = KpnColors.surface) {
            Column {
                visible.forEachIndexed { index, item ->
                    val subtitle = listOf(item.sector_label, item.location_label).filter { it.isNotBlank() }.joinToString(" \u00b7 ")
                    SpecListRow(
                        icon = Icons.Filled.TrackChanges,
                        title = item.title,
                        subtitle = subtitle,
                        onClick = { nav.navigate(R.s36(item.id)) },
                        trailing = item.status_label.takeIf { it.isNotBlank() }?.let {
                            { CardStatusChip(label = it, color = projectStatusColor(item.status_label)) }
                        },
                    )
                    // Dividers go only between rows. With 3 items, indexes 0 and 1 get one and
                    // index 2 does not. An empty list leaves an empty card.
                    if (index < visible.lastIndex) {
                        HorizontalDivider(modifier = Modifier.padding(horizontal = 16.dp), color = KpnColors.border)
                    }
                }
            }
        }
    }
}
