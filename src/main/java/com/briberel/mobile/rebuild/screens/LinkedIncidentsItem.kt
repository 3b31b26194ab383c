/*
 * Renders a list item headed Linked incidents that shows, as muted body text, how many incidents
 * the given detail holds.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.briberel.mobile.rebuild.data.SecurityUnitDetail
import com.briberel.mobile.rebuild.theme.KpnColors
import com.briberel.mobile.rebuild.ui.SectionTitle

internal class LinkedIncidentsItem(private val data: SecurityUnitDetail) {
    @Composable
    fun LazyItemScope.Content() {
        SectionTitle("Linked incidents")
        Spacer(Modifier.height(4.dp))
        // Only the bare size of data.incidents is shown, with the title above supplying its
        // meaning, so two incidents render as "2" and an empty list as "0".
        Text(
            data.incidents.size.toString(),
            style = MaterialTheme.typography.bodyMedium,
            color = KpnColors.muted,
        )
    }
}
