/*
 * Builds a lazy-list header: the stored title via MbTitle, a 4 dp spacer, then a fixed StaffSub
 * subtitle.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** Title item */
internal class ExecTitleItem(private val execTitle: String) {
    @Composable
    fun LazyItemScope.Content() {
        MbTitle(execTitle); Spacer(Modifier.height(4.dp)); StaffSub("State oversight across zones and LGAs.")
    }
}
