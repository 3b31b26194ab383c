/*
 * Draws two equal-width buttons side by side for one desk unit. Each button stores the unit's ref
 * under "unit_ref" in the current back stack entry's saved state and only then navigates, so the
 * destination can read the ref back from its previous entry.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.briberel.mobile.rebuild.data.DeskUnitDetail
import com.briberel.mobile.rebuild.nav.R

@Composable
internal fun DeskActionsRow(
    nav: NavHostController,
    data: DeskUnitDetail,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.Top,
    ) {
        StaffSecondaryButton(
            text = "Convert to newsroom draft",
            onClick = {
                nav.currentBackStackEntry?.savedStateHandle?.set("unit_ref", data.ref)
                nav.navigate(R.s165(data.id))
            },
            modifier = Modifier.weight(1f),
        )
        StaffPrimaryButton(
            text = "Desk actions",
            onClick = {
                nav.currentBackStackEntry?.savedStateHandle?.set("unit_ref", data.ref)
                nav.navigate("s164")
            },
            modifier = Modifier.weight(1f),
        )
    }
}
