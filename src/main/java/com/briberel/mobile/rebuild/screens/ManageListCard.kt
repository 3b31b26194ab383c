/*
 * List item that shows a KpnCard holding the failed-load message and retry button. It hands the
 * card's receiver scope to a ManageListCardContent built from the same list and reload counter.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.briberel.mobile.rebuild.data.ManageListItem
import com.briberel.mobile.rebuild.ui.KpnCard
import com.briberel.mobile.rebuild.ui.LoadState

internal class ManageListCard(
    private val list: LoadState<List<ManageListItem>>,
    private val listReload: MutableState<Int>,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(p1: LazyItemScope) {
        // A new content object is built each time the card body composes.
        KpnCard { ManageListCardContent(list, listReload)(this) }
    }
}
