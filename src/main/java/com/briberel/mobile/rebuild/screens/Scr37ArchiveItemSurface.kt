/*
 * Wraps the archive page content in a full-width surface with 20dp rounded corners so the whole
 * page sits in one lazy list item.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.briberel.mobile.data.Page
import com.briberel.mobile.rebuild.data.OpportunityArchiveItem
import com.briberel.mobile.rebuild.theme.KpnColors

internal class Scr37ArchiveItemSurface(private val page: Page<OpportunityArchiveItem>, private val controller: NavHostController) {
    /**
     * Declared on LazyItemScope, so it can only be called inside a lazy list item, although the
     * body uses nothing from that scope.
     */
    @Composable
    fun LazyItemScope.Content() {
        Surface(shape = RoundedCornerShape(20.dp), color = KpnColors.surface, modifier = Modifier.fillMaxWidth()) {
            Scr37ArchiveItemContent(page, controller).Content()
        }
    }
}
