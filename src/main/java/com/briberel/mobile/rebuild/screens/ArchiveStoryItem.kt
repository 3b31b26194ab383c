/*
 * Builds a lazy-list item headed "Story ID match" that shows the response's story as an emphasized
 * card; tapping the card navigates to route "s08/" plus the story's slug.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.briberel.mobile.rebuild.data.ArchiveResponse
import com.briberel.mobile.rebuild.ui.SectionTitle

private class ArchiveStoryItem(
    private val response: ArchiveResponse,
    private val nav: NavHostController,
) : @Composable (LazyItemScope.() -> Unit) {
    @Composable
    override fun invoke(receiver: LazyItemScope) = with(receiver) {
        SectionTitle(text = "Story ID match")
        Spacer(Modifier.height(8.dp))
        // Uses the same "s08/slug" route pattern as ArchiveStoryNavigation, so archive story rows
        // and this matched story open the same kind of destination.
        ArchiveStoryCard(
            story = response.story,
            emphasize = true,
            onClick = { nav.navigate("s08/${response.story.slug}") },
        )
    }
}
