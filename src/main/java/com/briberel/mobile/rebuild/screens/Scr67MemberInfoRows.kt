/*
 * Fills the member detail info card with six labelled rows, covering ward, LGA and zone, then
 * phone, email and join date.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import com.briberel.mobile.core.KpnDates
import com.briberel.mobile.data.Member

/** Info card content of the member detail screen. */
@Composable
fun ColumnScope.Scr67MemberInfoRows(member: Member) {
    // Null ward, LGA and zone names show as empty strings, while phone and email are passed
    // through unchanged.
    MbInfoRow(label = "Ward", value = member.ward_name ?: "")
    MbInfoRow(label = "LGA", value = member.lga_name ?: "")
    MbInfoRow(label = "Zone", value = member.zone_name ?: "")
    MbInfoRow(label = "Phone", value = member.phone)
    MbInfoRow(label = "Email", value = member.email)
    // The raw created_at value is formatted through KpnDates.date before display.
    MbInfoRow(label = "Joined", value = KpnDates.date(member.created_at))
}
