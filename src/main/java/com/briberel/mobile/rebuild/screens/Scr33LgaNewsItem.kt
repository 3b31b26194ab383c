/*
 * Renders the zone map card as one lazy-list item. The map gets fills as its levels. A tapped zone
 * name is matched against rows to pick a navigation target, built by R.s34 from that row's slug.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController

import com.briberel.mobile.rebuild.data.LgaNewsRow
import com.briberel.mobile.rebuild.map.KebbiMap
import com.briberel.mobile.rebuild.nav.R
import com.briberel.mobile.rebuild.ui.KpnCard

/**
 * Zone map item of the public LGA news screen.
 */
internal class Scr33LgaNewsItem(
    private val fills: Map<String, Int>,
    private val rows: List<LgaNewsRow>,
    private val nav: NavHostController,
) {
    @Composable
    internal fun LazyItemScope.Content() {
        KpnCard {
            // When several rows share a name, only the first one counts. A name with no row, or
            // with a null or blank slug, leaves navigation unchanged.
            KebbiMap(
                levels = fills,
                // Tapping a zone opens its news page when the matching row has a slug.
                onSelect = { name ->
                    rows.firstOrNull { it.name == name }?.slug
                        ?.takeIf { it.isNotBlank() }
                        ?.let { nav.navigate(R.s34(it)) }
                },
            )
        }
        // Adds 12 dp of space after the card within this item.
        Spacer(Modifier.height(12.dp))
    }
}
