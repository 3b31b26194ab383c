/*
 * Shows a "Story profile" heading, an 8dp gap, then a KpnCard holding StoryProfileCardContent. The
 * card's content lambda supplies the ColumnScope receiver that this extension requires.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.briberel.mobile.rebuild.data.StoryProfileDto
import com.briberel.mobile.rebuild.ui.KpnCard
import com.briberel.mobile.rebuild.ui.SectionTitle

@Composable
fun StoryProfileSection(profile: StoryProfileDto) {
    SectionTitle("Story profile")
    Spacer(Modifier.height(8.dp))
    KpnCard {
        StoryProfileCardContent(profile)
    }
}
