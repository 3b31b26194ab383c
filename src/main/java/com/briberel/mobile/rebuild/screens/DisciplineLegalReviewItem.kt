/*
 * Renders a header item for a discipline case under legal review: a gold status chip, the case id
 * as a title and a short staff note, separated by fixed spacers.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.briberel.mobile.data.Discipline
import com.briberel.mobile.rebuild.ui.ChipTone
import com.briberel.mobile.rebuild.ui.StatusChip

class DisciplineLegalReviewItem(private val discipline: Discipline) {
    @Composable
    operator fun LazyItemScope.invoke() {
        StatusChip(label = "Legal review", tone = ChipTone.GOLD)
        Spacer(Modifier.height(10.dp))
        // The id is the only field read from the discipline, giving a title such as "Case 42".
        MbDetailTitle("Case ${discipline.id}")
        Spacer(Modifier.height(8.dp))
        StaffSub("Legal opinion first, then a decision.")
    }
}
