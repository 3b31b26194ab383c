/*
 * Renders one lazy-list item whose only action is tapping the row, which pushes the fixed "s207"
 * route onto the passed controller.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.rebuild.ui.Mb2RowContent
import com.briberel.mobile.rebuild.ui.KpnCard
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

/** Card row linking to the attendance logs screen. */
@Composable
internal fun LazyItemScope.Scr83ActionsItem(nav: NavHostController) {
    KpnCard {
        Mb2RowContent("Attendance logs", "The attendance register across events.", onClick = { nav.navigate("s207") }) {
            // The arrow is decorative: a null contentDescription leaves accessibility services to
            // read the row's text instead.
            Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, contentDescription = null)
        }
    }
}
