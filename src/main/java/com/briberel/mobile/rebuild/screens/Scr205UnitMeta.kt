/*
 * Shows the unit reference as a single labelled row, exactly as passed in.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

class Scr205UnitMeta(private val ref: String) {
    @Composable operator fun invoke(p1: ColumnScope) {
            MbInfoRow("Unit", ref)
    }
}
