/*
 * Wraps the status pie chart in a chart card titled "Members by status", so it can sit as an item
 * in a lazy list.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.briberel.mobile.rebuild.data.IctMembers
import com.briberel.mobile.rebuild.ui.KpnChartCard

@Composable
internal fun LazyItemScope.Scr199IctMembersStatusPieCard(members: IctMembers) {
    KpnChartCard(title = "Members by status") { Scr199IctMembersStatusPieContent(members) }
}
