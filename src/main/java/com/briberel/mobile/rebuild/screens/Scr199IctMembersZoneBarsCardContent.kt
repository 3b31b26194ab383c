/*
 * Lists each zone bar as a text row whose value shows the count and then the percentage, e.g.
 * value 5, pct 25 gives "5 (25%)".
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import com.briberel.mobile.rebuild.data.IctMembers

@Composable
internal fun ColumnScope.Scr199IctMembersZoneBarsCardContent(members: IctMembers) {
    members.member_zone_bars.forEach { b ->
        Staff2Meta(b.label, "${b.value} (${b.pct}%)")
    }
}
