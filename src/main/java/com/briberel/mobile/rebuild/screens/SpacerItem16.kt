/*
 * Adds a fixed 16 dp vertical gap, taking a LazyItemScope like the section items beside it so
 * callers can invoke each one the same way.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object SpacerItem16 {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        Spacer(Modifier.height(16.dp))
    }
}
