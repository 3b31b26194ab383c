/*
 * Shows the shared ICT section entries under the Leadership & roles heading, passing the
 * controller through.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

@Composable
fun LazyItemScope.IctEntriesSection(nav: NavHostController) =
    IctSectionEntries(nav, "Leadership & roles")
