/*
 * Renders an Edit text button for one list item. It appears only when a selected resource spec
 * exists and its can_edit flag is set, and it is disabled while busyState is true. On tap it
 * clears the pending action item and navigates to the route R.s100 builds from the current kind
 * and the item id.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.briberel.mobile.data.ResourceSpec
import com.briberel.mobile.rebuild.data.ManageListItem
import com.briberel.mobile.rebuild.nav.R

internal class Scr99ActionButton(
    private val selectedSpec: ResourceSpec?,
    private val nav: NavHostController,
    private val currentKind: String,
    private val currentItem: ManageListItem,
    private val busyState: MutableState<Boolean>,
    private val actionItemState: MutableState<ManageListItem?>,
) {
    @Composable
    operator fun invoke() {
        if (selectedSpec != null && selectedSpec.can_edit) {
            // Reading busyState here ties the enabled flag to composition, so a change in busy
            // state recomposes the button and re-enables or disables it.
            val isBusy = busyState.value
            TextButton(
                onClick = { navigateToItem(nav, currentKind, currentItem, actionItemState) },
                enabled = !isBusy,
            ) {
                Text("Edit")
            }
        }
    }

    private fun navigateToItem(
        nav: NavHostController,
        currentKind: String,
        currentItem: ManageListItem,
        actionItemState: MutableState<ManageListItem?>,
    ) {
        // Clearing actionItemState before navigating drops the item selection that
        // Scr99ManageListContent set when the row was tapped.
        actionItemState.value = null
        nav.navigate(R.s100(currentKind, currentItem.id))
    }
}
