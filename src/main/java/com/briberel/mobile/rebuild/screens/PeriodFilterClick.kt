/*
 * Click handler that stores its period as the shared filter's value.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.runtime.MutableState

internal class PeriodFilterClick(private val period: String, private val filter: MutableState<String>) : () -> Unit {
    override fun invoke() {
        filter.value = period
    }
}
