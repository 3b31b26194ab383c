/*
 * Builds the "Help & support" group by giving MoreSection a title, three icon-label-code triples
 * and the navigation controller stored at construction.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.rebuild.ui.MoreSection
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material.icons.filled.HelpOutline
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

class HelpSupportSection(private val nav: NavHostController) {
    @Composable operator fun invoke(item: androidx.compose.foundation.lazy.LazyItemScope) {
        // Each label is paired with its own code in one Triple, so moving or reordering an entry
        // must move label and code together.
        MoreSection("Help & support", listOf(
            Triple(Icons.Filled.FavoriteBorder, "Support KPN", "s54"),
            Triple(Icons.Filled.Email, "Contact", "s55"),
            Triple(Icons.Filled.HelpOutline, "FAQ", "s53"),
        ), nav)
    }
}
