/*
 * Renders a dashboard block's title as a section heading in one lazy list item, passing
 * block.title to SectionTitle unchanged.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.briberel.mobile.data.DashboardBlock
import com.briberel.mobile.rebuild.ui.SectionTitle

private class DashboardBlockTitle(
    private val block: DashboardBlock
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(p1: LazyItemScope) = with(p1) {
        val block = block
        SectionTitle(block.title)
    }
}
