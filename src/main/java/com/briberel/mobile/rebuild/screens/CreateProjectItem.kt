/*
 * Shows a "Project" heading and a full-width button that stores this unit's ref in saved state and
 * navigates to the route R.s205 builds from the unit id.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.briberel.mobile.rebuild.data.DeskUnitDetail
import com.briberel.mobile.rebuild.nav.R
import com.briberel.mobile.rebuild.ui.SectionTitle

/** Desk unit detail LazyColumn items. */
@Composable
internal fun LazyItemScope.CreateProjectItem(
    nav: NavHostController,
    detail: DeskUnitDetail,
) {
    SectionTitle("Project")
    Spacer(Modifier.height(8.dp))
    // Keyed on nav and detail, so the click lambda is reused across recompositions but rebuilt
    // with the new ref and id when the unit changes.
    val createProject = remember(nav, detail) {
        {
            // The ref is written before navigate, so it sits on the entry that was current at tap
            // time; with no current entry the write is skipped but navigation still runs.
            nav.currentBackStackEntry?.savedStateHandle?.set("unit_ref", detail.ref)
            nav.navigate(R.s205(detail.id))
        }
    }
    StaffSecondaryButton(
        text = "Create project from this unit",
        onClick = createProject,
        modifier = Modifier.fillMaxWidth(),
    )
}
