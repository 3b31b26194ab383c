/*
 * Shows the current alert-rule error text as a lazy list item with fixed spacing below it.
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
 * The error is held as MutableState, so reading its value inside Content makes the item recompose
 * whenever that value changes.
 */
class Scr177NewAlertRuleErrorItem(private val error: MutableState<String>) {
    @Composable
    fun LazyItemScope.Content() {
        Staff2Error(error.value)
        // This 16dp gap is drawn whatever the error holds, including an empty string.
        Spacer(Modifier.height(16.dp))
    }
}
