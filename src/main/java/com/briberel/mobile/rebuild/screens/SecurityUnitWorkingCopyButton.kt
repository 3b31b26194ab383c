/*
 * Renders a full-width primary button labelled Working copy that navigates to the route R.s203
 * builds from the detail's kind and id.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import com.briberel.mobile.rebuild.data.SecurityUnitDetail
import com.briberel.mobile.rebuild.nav.R

internal class SecurityUnitWorkingCopyButton(
    private val nav: NavHostController,
    private val detail: SecurityUnitDetail,
) {
    @Composable
    fun LazyItemScope.Content() {
        // Keyed on nav and detail, so the click lambda is rebuilt only when either of them changes
        // and otherwise keeps one identity across recompositions.
        val openWorkingCopy =
            remember(nav, detail) { { nav.navigate(R.s203(detail.kind, detail.id)) } }
        StaffPrimaryButton(
            text = "Working copy",
            onClick = openWorkingCopy,
            modifier = Modifier.fillMaxWidth(),
        )
    }
}
