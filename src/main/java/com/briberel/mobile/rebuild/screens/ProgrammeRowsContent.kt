/*
 * Lists programmes as rows with a divider between neighbours. Each row's subtitle joins a readable
 * kind label with the programme's status label, and a status chip trails the row. Tapping a row
 * navigates to a route built from the current kind and the programme id.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.rebuild.ui.Mb2RowContent
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.briberel.mobile.data.ProgramItem
import com.briberel.mobile.rebuild.nav.R
import com.briberel.mobile.rebuild.theme.KpnColors
import com.briberel.mobile.rebuild.ui.StatusChip

/**
 * Row card content of [Scr88Programmes]: one row per programme, each
 * opening the programme's detail for the current kind.
 */
@Composable
internal fun ColumnScope.ProgrammeRowsContent(
    programmes: List<ProgramItem>,
    nav: NavHostController,
    kind: MutableState<String>,
) {
    // A divider is drawn only before rows after the first, so n programmes give n-1 dividers and
    // an empty list draws nothing.
    programmes.forEachIndexed { i, it ->
        if (i > 0) HorizontalDivider(color = KpnColors.border)
        // ProgramKinds pairs hold the kind key first and the label second; an unlisted kind such
        // as "abc" falls back to its raw value, giving "abc · <status label>".
        val kindLabel = ProgramKinds.firstOrNull { k -> k.first == kind.value }?.second ?: kind.value
        // A blank description becomes null, so the row gets no detail line; the click reads
        // kind.value when tapped, not when composed.
        Mb2RowContent(
            title = it.title,
            subtitle = "$kindLabel · ${programStatusLabel(it.status)}",
            detail = it.description.takeIf { d -> d.isNotBlank() },
            onClick = { nav.navigate(R.s89(kind.value, it.id)) },
            trailing = {
                // Ongoing and active programmes share one chip label.
                StatusChip(
                    if (it.status.uppercase() in listOf("ONGOING", "ACTIVE")) "Active" else programStatusLabel(it.status),
                    programTone(it.status),
                )
            },
        )
    }
}
