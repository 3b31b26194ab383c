/*
 * Draws the item at a given index as a card holding the leadership body, and ignores the lazy item
 * scope.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.briberel.mobile.rebuild.data.IctLeadershipRow
import com.briberel.mobile.rebuild.ui.KpnCard

class LeadershipItemContent<T>(
    private val items: List<T>,
) {
    @Composable
    @Suppress("UNCHECKED_CAST")
    fun invoke(
        @Suppress("UNUSED_PARAMETER") scope: LazyItemScope,
        index: Int,
    ) {
        // Every item must be an IctLeadershipRow, or this cast throws.
        val row = items[index] as IctLeadershipRow
        KpnCard {
            IctLeadershipCardBody(row)
        }
    }
}
