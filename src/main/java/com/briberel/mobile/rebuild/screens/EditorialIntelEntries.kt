/*
 * Renders the item by calling IctSectionEntries with the navigation controller and the text
 * "Editorial & intelligence".
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

/** Editorial & intelligence section entries. */
class EditorialIntelEntries(private val nav: NavHostController) {
    @Composable
    operator fun invoke(item: LazyItemScope) = IctSectionEntries(nav, "Editorial & intelligence")
}
