/*
 * Draws one project of the governance list as a card. The project is looked up by index in items,
 * ProjectItemBody draws it, and a tap runs ProjectItemAction with the navigation controller.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController

import com.briberel.mobile.rebuild.data.ProjectItem
import com.briberel.mobile.rebuild.ui.KpnCard

/** Body of the project `items` lambda in Scr42Governance: one clickable card per project. */
class ProjectItemContent(
    private val items: List<ProjectItem>,
    private val nav: NavHostController,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, i: Int) {
        val p = items[i]
        // Keyed on nav and the project, so the click action is rebuilt only when either of them
        // changes.
        KpnCard(onClick = remember(nav, p) { ProjectItemAction(nav, p) }) {
            ProjectItemBody(p)
        }
    }
}
