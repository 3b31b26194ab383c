/*
 * Shows the ICT section entries titled "Member system" by passing the caller's navigation
 * controller to IctSectionEntries.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

/** Entries of the "Member system" section. */
@Composable
internal fun LazyItemScope.MemberSystemItem(nav: NavHostController) {
    IctSectionEntries(nav, "Member system")
}
