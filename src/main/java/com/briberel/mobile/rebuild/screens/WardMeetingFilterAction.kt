/*
 * Click handler that writes its label into the shared filter state, so the tapped option becomes
 * the current filter value.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.runtime.MutableState

internal class WardMeetingFilterAction(private val label: String, private val filter: MutableState<String>) : () -> Unit {
    override fun invoke() {
        filter.value = label
    }
}
