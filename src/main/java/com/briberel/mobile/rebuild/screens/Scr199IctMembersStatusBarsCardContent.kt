/*
 * Lists each member status bar as a text row whose value shows the count and then the percentage,
 * e.g. value 12, pct 40 gives "12 (40%)".
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import com.briberel.mobile.rebuild.data.IctMembers

@Composable
internal fun ColumnScope.Scr199IctMembersStatusBarsCardContent(members: IctMembers) {
    members.member_status_bars.forEach { b ->
        Staff2Meta(b.label, "${b.value} (${b.pct}%)")
    }
}
