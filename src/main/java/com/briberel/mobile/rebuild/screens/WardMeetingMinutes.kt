/*
 * Column content for a meeting's minutes: a Minutes section title, a 6 dp gap, then the minutes
 * text in the body-medium style and the muted color. The ColumnScope receiver lets a caller place
 * this inside a column, but the receiver itself is not used.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.briberel.mobile.data.WardMeeting
import com.briberel.mobile.rebuild.theme.KpnColors
import com.briberel.mobile.rebuild.ui.SectionTitle

internal class WardMeetingMinutes(private val detail: WardMeeting) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(p1: ColumnScope) {
        SectionTitle("Minutes")
        Spacer(Modifier.height(6.dp))
        Text(detail.minutes, style = MaterialTheme.typography.bodyMedium, color = KpnColors.muted)
    }
}
