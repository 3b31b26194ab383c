/*
 * Draws a horizontally scrolling row of chips that sets a filter value held in a caller-owned
 * MutableState, so whoever reads that state sees each selection; a null value is the choice
 * labelled All.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.rebuild.ui.Mb2Chip
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.dp

internal class DonationsFilterRow(private val filter: MutableState<String?>) {
    @Composable
    operator fun invoke() {
        LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Each pair maps a stored filter value to its visible label, and null stands for All.
            val options = listOf(
                null to "All",
                "UNVERIFIED" to "Unverified",
                "VERIFIED" to "Verified",
                "RECORDED" to "Recorded",
            )
            // Each pair is split into value and label; the chip gets whether its value equals the
            // current filter and a click handler that stores that value.
            items(options) { (value, label) ->
                Mb2Chip(filter.value == value, { filter.value = value }, label)
            }
        }
    }
}
