/*
 * Renders the attendance screen's header inside a lazy list item. It shows a fixed title, then the
 * event title when an event is loaded, then a row with two stat tiles for present and absent
 * members. The caller supplies the present count, and the absent count is derived from the loaded
 * records.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** Scr85 — [LazyItemScope] invoke (header) */
class AttendanceHeader(
    private val data: AttendanceData,
    private val presentCount: Int,
    private val edits: MutableState<Map<Int, Boolean>>
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        MbTitle(text = "Event attendance")
        // The 4dp spacer and subtitle are emitted only when data.event is non-null.
        data.event?.also {
            Spacer(modifier = Modifier.height(4.dp))
            StaffSub(text = it.title)
        }
        Spacer(modifier = Modifier.height(12.dp))
        Row(
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.Top
        ) {
            // Weight 1 on both tiles splits the row width equally between them.
            MbStat(
                    presentCount.toString(),
                    "Present",
                    modifier = Modifier.weight(1.0f)
            )
            // Absent is total records minus the passed present count, so 20 records with 14
            // present shows 6.
            val absent = data.records.size - presentCount
            MbStat(
                    absent.toString(),
                    "Absent",
                    modifier = Modifier.weight(1.0f)
            )
        }
    }
}
