/*
 * Renders one lazy-list item holding a single "About KPN" section of five navigation entries. It
 * hands the fixed icon, label and route list, together with the navigation controller, to
 * MoreSection, which is left to draw the rows and act on taps.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.rebuild.ui.MoreSection
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.BarChart
import androidx.compose.material.icons.filled.Gavel
import androidx.compose.material.icons.filled.Groups
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Star
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

/**
 * The controller is kept only so each render can pass it to MoreSection, and the class holds no
 * other state.
 */
internal class MeMoreItem(
    private val nav: NavHostController,
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        // "About KPN" section: each entry is (icon, label, route).
        MoreSection(
            "About KPN",
            listOf(
                Triple(Icons.Filled.Info, "About KPN", "s17"),
                Triple(Icons.Filled.Groups, "Leadership Directory", "s50"),
                Triple(Icons.Filled.Star, "Our Patrons", "s52"),
                Triple(Icons.Filled.BarChart, "Impact & Metrics", "s49"),
                Triple(Icons.Filled.Gavel, "Code of Conduct", "s56"),
            ),
            nav,
        )
    }
}
