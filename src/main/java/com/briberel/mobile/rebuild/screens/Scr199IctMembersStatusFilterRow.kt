/*
 * Lays out the status filter chips in a wrapping row. The caller's statusFilter state is handed
 * unchanged to Scr199IctMembersStatusFilterChips, so both work on one shared state.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.dp
import com.briberel.mobile.rebuild.data.IctMembers

@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun Scr199IctMembersStatusFilterRow(members: IctMembers, statusFilter: MutableState<String>) {
    // FlowRow moves chips to a new line when they no longer fit, with 8 dp between neighbouring
    // chips.
    androidx.compose.foundation.layout.FlowRow(
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) { Scr199IctMembersStatusFilterChips(members, statusFilter) }
}
