/*
 * Renders the correction at index i of items inside a card through StoryCorrectionContent, and is
 * shaped as a lazy-list item callback.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.briberel.mobile.rebuild.data.StoryCorrection
import com.briberel.mobile.rebuild.ui.KpnCard

internal class StoryCorrectionItem(
    private val items: List<StoryCorrection>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, i: Int) {
        val correction = items[i]
        KpnCard { StoryCorrectionContent(correction) }
    }
}
