/*
 * Passes a story profile's five descriptive fields to Staff2Meta as labelled rows in a fixed
 * order.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

import com.briberel.mobile.rebuild.data.StoryProfileDto

@Composable
fun ColumnScope.StoryProfileCardContent(profile: StoryProfileDto) {
    // A blank kind_label falls back to the raw kind value.
    Staff2Meta("Kind", profile.kind_label.ifBlank { profile.kind })
    Staff2Meta("Why it matters", profile.why_it_matters)
    Staff2Meta("Who is affected", profile.who_is_affected)
    Staff2Meta("What is unknown", profile.what_is_unknown)
    Staff2Meta("What to watch", profile.what_to_watch)
}
