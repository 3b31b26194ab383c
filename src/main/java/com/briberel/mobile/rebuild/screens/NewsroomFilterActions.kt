/*
 * Renders two equal-width footer buttons for a newsroom filter screen. Clear sets the four filter
 * states to empty strings. Show stories copies their current values to the previous screen and
 * pops back.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import com.briberel.mobile.rebuild.ui.KpnButton
import com.briberel.mobile.rebuild.ui.KpnSecondaryButton

/**
 * Footer action bar: Clear (reset state) + Show stories (write back to
 * the previous back-stack entry's SavedStateHandle and pop).
 */
@Composable
fun RowScope.NewsroomFilterActions(
    nav: NavHostController,
    categoryState: MutableState<String>,
    lgaState: MutableState<String>,
    verificationState: MutableState<String>,
    sourceState: MutableState<String>,
) {
    val onClear = remember {
        {
            categoryState.value = ""
            lgaState.value = ""
            verificationState.value = ""
            sourceState.value = ""
        }
    }
    KpnSecondaryButton(
        text = "Clear",
        onClick = onClear,
        modifier = Modifier.weight(1f),
    )
    val onShow: () -> Unit = remember(nav) {
        {
            // The values go under filter_* keys on the entry beneath this one. If there is no such
            // entry, nothing is written, but the pop still runs.
            nav.previousBackStackEntry?.savedStateHandle?.let {
                it["filter_category"] = categoryState.value
                it["filter_lga"] = lgaState.value
                it["filter_verification"] = verificationState.value
                // Only the source value is trimmed, so " Radio " is sent as "Radio"; the other
                // three values pass through unchanged.
                it["filter_source"] = sourceState.value.trim()
            }
            // Popping comes after the writes, so the previous entry already holds the values when
            // it becomes current again.
            nav.popBackStack()
        }
    }
    KpnButton(
        text = "Show stories",
        onClick = onShow,
        modifier = Modifier.weight(1f),
    )
}
