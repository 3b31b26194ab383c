/*
 * Shows member_zone_bars as text rows in a card under the heading "Verified members by zone".
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.briberel.mobile.rebuild.data.IctMembers
import com.briberel.mobile.rebuild.ui.KpnCard
import com.briberel.mobile.rebuild.ui.SectionTitle

@Composable
internal fun LazyItemScope.Scr199IctMembersZoneSection(members: IctMembers) {
    SectionTitle("Verified members by zone")
    // Adds an 8 dp gap between the heading and the card.
    Spacer(Modifier.height(8.dp))
    // The content is a ColumnScope extension, so KpnCard's content lambda must supply a
    // ColumnScope receiver for this call to compile.
    KpnCard { Scr199IctMembersZoneBarsCardContent(members) }
}
