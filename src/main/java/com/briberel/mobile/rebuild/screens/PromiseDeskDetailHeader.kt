/*
 * Renders the top item of a promise-desk detail list: an optional status chip, the record title
 * and a fixed instruction line. The PromiseDeskDetail is supplied at construction, and Content
 * must be called from a LazyItemScope, such as inside a LazyColumn item.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.briberel.mobile.rebuild.data.PromiseDeskDetail
import com.briberel.mobile.rebuild.ui.StatusChip

internal class PromiseDeskDetailHeader(
    private val data: PromiseDeskDetail,
) {
    @Composable
    fun LazyItemScope.Content() {
        Spacer(Modifier.height(4.dp))
        // The chip and the 8dp gap after it are skipped together when the label is blank or only
        // whitespace. The title then sits directly below the 4dp top spacer.
        if (data.status_label.isNotBlank()) {
            StatusChip(data.status_label, tone = staff2Tone(data.status))
            Spacer(Modifier.height(8.dp))
        }
        StaffHead22(data.title)
        StaffSub(
            "Change the status, add to the timeline, or record the " +
                "verification claim.",
        )
    }
}
