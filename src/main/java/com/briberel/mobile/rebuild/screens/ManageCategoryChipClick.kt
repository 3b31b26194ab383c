/*
 * Click handler that stores its own category value in categoryFilter, selecting that category.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.runtime.MutableState

internal class ManageCategoryChipClick(
    private val value: String,
    private val categoryFilter: MutableState<String?>,
) : () -> Unit {
    override fun invoke() {
        categoryFilter.value = value
    }
}
