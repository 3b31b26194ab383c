/*
 * Draws a list of LGA news rows as one rounded card, each row showing the LGA name over a
 * dot-joined summary. Tapping a row navigates to the route built from its slug.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.rebuild.ui.SpecListRow
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Groups
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.briberel.mobile.rebuild.data.LgaNewsRow
import com.briberel.mobile.rebuild.nav.R
import com.briberel.mobile.rebuild.theme.KpnColors

internal class LgaNewsItem(
    private val rows: List<LgaNewsRow>,
    private val nav: NavHostController,
) {

    @Composable
    operator fun LazyItemScope.invoke() {
        Surface(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(20.dp),
            color = KpnColors.surface,
        ) {
            Column {
                // The story count is always shown, promises and projects only when above zero, and
                // the zone only when not blank: 5 stories, 0 promises, 2 projects and zone "North"
                // give "5 stories · 2 projects · North". A row with a blank slug ignores taps.
                rows.forEachIndexed { idx, r ->
                    SpecListRow(
                        icon = Icons.Filled.Groups,
                        title = r.name,
                        subtitle = listOfNotNull(
                            "${r.stories} stories",
                            if (r.promises > 0) "${r.promises} promises" else null,
                            if (r.projects > 0) "${r.projects} projects" else null,
                            r.zone_name.takeIf { it.isNotBlank() },
                        ).joinToString(" · "),
                        onClick = { if (r.slug.isNotBlank()) nav.navigate(R.s34(r.slug)) },
                    )
                    // Dividers go only between rows, so one row draws none, and an empty list
                    // draws an empty card.
                    if (idx < rows.lastIndex) {
                        HorizontalDivider(
                            modifier = Modifier.padding(horizontal = 16.dp),
                            color = KpnColors.border,
                        )
                    }
                }
            }
        }
    }
}
