/*
 * Click callback that writes its label into the shared filter state, so anything reading that
 * state recomposes.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.runtime.MutableState

private class EventFilterClick(
    private val label: String,
    private val filter: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        filter.value = label
    }
}
