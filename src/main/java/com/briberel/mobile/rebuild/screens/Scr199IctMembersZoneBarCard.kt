/*
 * Wraps the zone bar chart in a chart card titled "Members by zone", so it can sit as one item in
 * a lazy list.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.briberel.mobile.rebuild.data.IctMembers
import com.briberel.mobile.rebuild.ui.KpnChartCard

@Composable
internal fun LazyItemScope.Scr199IctMembersZoneBarCard(members: IctMembers) {
    KpnChartCard(title = "Members by zone") { Scr199IctMembersZoneBarContent(members) }
}
