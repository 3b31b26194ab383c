/*
 * Renders a section label as a lazy-list item, with an 8 dp gap above it.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

private class NotificationsSectionItem(private val label: String) {
    @Composable
    operator fun LazyItemScope.invoke() {
        // The spacer comes first, so the gap separates this header from the entries above it.
        Spacer(Modifier.height(8.dp))
        MbSectionHeader(label)
    }
}
