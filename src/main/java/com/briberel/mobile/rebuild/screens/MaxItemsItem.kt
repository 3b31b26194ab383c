/*
 * Lazy-list item editing a "Max items" count, kept as text in caller-owned state.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class MaxItemsItem(
    private val maxItems: MutableState<String>,
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        Staff2Field(
            label = "Max items",
            value = maxItems.value,
            onValueChange = { maxItems.value = it.filter(Char::isDigit) },
        )
    }
}
