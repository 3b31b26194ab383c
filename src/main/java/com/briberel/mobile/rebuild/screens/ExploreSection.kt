/*
 * Builds the "Explore" group for a lazy list by passing MoreSection a title, eight icon-label-code
 * triples and the navigation controller. The class holds only that controller, and each call of
 * invoke inside a lazy item passes the same fixed list again.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.rebuild.ui.MoreSection
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Assignment
import androidx.compose.material.icons.filled.Campaign
import androidx.compose.material.icons.filled.Flag
import androidx.compose.material.icons.filled.Forum
import androidx.compose.material.icons.filled.Image
import androidx.compose.material.icons.filled.Mic
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.TrackChanges
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

/**
 * Keeps the NavHostController so that the composable call below can forward it to MoreSection
 * together with the entries.
 */
class ExploreSection(private val nav: NavHostController) {
    /**
     * As an operator invoke, an instance is called like a function, for example
     * ExploreSection(nav)(this) from inside a LazyItemScope block.
     */
    @Composable operator fun invoke(item: androidx.compose.foundation.lazy.LazyItemScope) {
        // Each Triple is an icon, a visible label and a string code; the codes reach MoreSection
        // unchanged with nav, in the order listed here.
        MoreSection("Explore", listOf(
            Triple(Icons.Filled.Forum, "Community Hub", "s13"),
            Triple(Icons.Filled.Flag, "Civic & Advocacy", "s40"),
            Triple(Icons.Filled.TrackChanges, "Future Signal", "s29"),
            Triple(Icons.Filled.Search, "Story Archive", "s28"),
            Triple(Icons.Filled.Campaign, "News by LGA", "s33"),
            Triple(Icons.Filled.Mic, "Human Impact Files", "s31"),
            Triple(Icons.Filled.Assignment, "Project Tracker", "s35"),
            Triple(Icons.Filled.Image, "Gallery", "s57"),
        ), nav)
    }
}
