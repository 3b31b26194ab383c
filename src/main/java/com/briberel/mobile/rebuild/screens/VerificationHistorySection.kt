/*
 * Shows a "History" heading, an 8dp gap, then the verification events inside a KpnCard through
 * VerificationHistoryCardContent, using the same heading-then-card layout as StoryProfileSection.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.briberel.mobile.rebuild.data.StoryDeskDetail
import com.briberel.mobile.rebuild.ui.KpnCard
import com.briberel.mobile.rebuild.ui.SectionTitle

@Composable
fun VerificationHistorySection(data: StoryDeskDetail) {
    SectionTitle("History")
    Spacer(Modifier.height(8.dp))
    KpnCard {
        VerificationHistoryCardContent(data)
    }
}
