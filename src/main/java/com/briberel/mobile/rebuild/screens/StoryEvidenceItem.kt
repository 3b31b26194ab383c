/*
 * Renders the evidence at index i of items inside a card through StoryEvidenceContent, and is
 * shaped as a lazy-list item callback.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.briberel.mobile.rebuild.data.StoryEvidence
import com.briberel.mobile.rebuild.ui.KpnCard

internal class StoryEvidenceItem(
    private val items: List<StoryEvidence>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, i: Int) {
        val evidence = items[i]
        KpnCard { StoryEvidenceContent(evidence) }
    }
}
