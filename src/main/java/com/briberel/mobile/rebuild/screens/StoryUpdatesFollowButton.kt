/*
 * Shows a single weighted button whose click only pops the navigation back stack, returning to the
 * previous screen.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import com.briberel.mobile.rebuild.ui.KpnButton

/**
 * "Follow this story" CTA at the bottom of Story Updates; navigates back.
 */
@Composable
fun RowScope.StoryUpdatesFollowButton(nav: NavHostController) {
    // Keyed on nav, so the same lambda is reused across recompositions until the controller
    // changes.
    val onFollow: () -> Unit = remember(nav) {
        { nav.popBackStack() }
    }
    KpnButton(
        text = "Follow this story",
        onClick = onFollow,
        modifier = Modifier.weight(1f),
    )
}
