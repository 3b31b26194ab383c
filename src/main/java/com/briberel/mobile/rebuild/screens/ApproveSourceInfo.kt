/*
 * Renders the opening header of the approve-source list: a short top gap, an eyebrow, a title, a
 * subtitle, and then an error line read from shared state.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The composable function type lets an instance serve directly as lazy item content, and
 * errorState.value is read during composition, so changes to it elsewhere recompose this header.
 */
class ApproveSourceInfo(private val errorState: MutableState<String?>) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        Spacer(Modifier.height(4.dp))
        StaffEyebrow("Editorial Assistant")
        StaffTitle("Approve a source")
        StaffSub("Only approved sources feed the assistant.")
        Staff2Error(errorState.value)
    }
}
