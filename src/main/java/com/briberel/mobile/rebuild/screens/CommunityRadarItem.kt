/*
 * Renders the Community Radar header: a 4 dp gap, then the StaffTitle heading and the StaffSub
 * line below it.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object CommunityRadarItem {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // Emitted before the title, so the extra 4 dp of height comes ahead of the heading.
        Spacer(Modifier.height(4.dp))
        StaffTitle("Community Radar")
        StaffSub("Connect community reports to stories.")
    }
}
