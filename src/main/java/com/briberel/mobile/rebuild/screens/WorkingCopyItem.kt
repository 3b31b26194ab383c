/*
 * Renders a list item titled Working copy whose card shows the detail's working_text as body text.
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
import com.briberel.mobile.rebuild.ui.KpnCard
import com.briberel.mobile.rebuild.ui.SectionTitle

internal class WorkingCopyItem(private val data: SecurityUnitDetail) {
    @Composable
    fun LazyItemScope.Content() {
        SectionTitle("Working copy")
        Spacer(Modifier.height(8.dp))
        // The text is shown as stored, with no trimming and no placeholder, so an empty
        // working_text produces an empty Text inside the card.
        KpnCard {
            Text(data.working_text, style = MaterialTheme.typography.bodyMedium)
        }
    }
}
