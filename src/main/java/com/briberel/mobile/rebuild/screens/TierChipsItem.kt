/*
 * Shows a four-option tier selector (State, Zone, LGA, Ward) whose selection is read from and
 * written back to the shared tierDelegate state.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class TierChipsItem(
    private val tierDelegate: MutableState<String>,
) {
    @Composable
    operator fun invoke(
      item: LazyItemScope,
    ) {
        MbSeg(
          listOf("State", "Zone", "LGA", "Ward"),
          tierDelegate.value,
          { tierDelegate.value = it },
        )
    }
}
