/*
 * Click handler that selects its own key as the current chip value.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.runtime.MutableState

private class PromiseChipClick(
    private val key: String,
    private val chip: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        chip.value = key
    }
}
