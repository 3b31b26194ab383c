/*
 * Shows the selected Advocacy's title as a section heading in a lazy list.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.briberel.mobile.data.Advocacy
import com.briberel.mobile.rebuild.ui.SectionTitle

/**
 * An instance serves directly as the composable content of a lazy list item.
 */
internal class CampaignApprovalsHeader(private val selected: Advocacy) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        SectionTitle(selected.title)
    }
}
