/*
 * Wraps all the rows for the shown items in one card, passing the list, the opportunities flag and
 * the shared action state through unchanged.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.rebuild.ui.KpnCard
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.briberel.mobile.rebuild.data.ManageListItem

@Composable
internal fun LazyItemScope.ManageListCell(
    shown: List<ManageListItem>,
    isOpportunities: Boolean,
    actionItem: MutableState<ManageListItem?>,
) {
    KpnCard {
        ManageListRows(shown, isOpportunities, actionItem)
    }
}
