/*
 * Shows a card of labelled metadata rows for one promise-desk detail, followed by its description
 * when there is one. Both date fields pass through staff2FmtDate before display. The rows are
 * emitted in a fixed order inside KpnCard, so reordering these calls reorders the card.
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
import com.briberel.mobile.rebuild.data.PromiseDeskDetail
import com.briberel.mobile.rebuild.ui.KpnCard

internal class PromiseDeskDetailMetaCard(
    private val data: PromiseDeskDetail,
) {
    @Composable
    fun LazyItemScope.Content() {
        KpnCard {
            Staff2Meta("Institution", data.institution_name)
            Staff2Meta("Target", staff2FmtDate(data.deadline))
            Staff2Meta("Announced by", data.announced_by)
            Staff2Meta("Announced on", staff2FmtDate(data.announced_on))
            // Falls back to the raw sector value when sector_label is blank or whitespace. For
            // example, an empty sector_label with sector "health" shows "health".
            Staff2Meta(
                "Sector",
                data.sector_label.ifBlank { data.sector },
            )
            Staff2Meta("Location", data.location_label)
            Staff2Meta("Source", data.source_name)
            // Turns the boolean flag into one of two fixed words instead of showing true or false.
            Staff2Meta(
                "Verification claim",
                if (data.has_verification_evidence) "Documented" else "Not documented",
            )
            // The description and its 8dp top gap appear only for non-blank text. This call site
            // adds no such check for any of the Staff2Meta rows above.
            if (data.description.isNotBlank()) {
                Spacer(Modifier.height(8.dp))
                Text(
                    data.description,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
        }
    }
}
