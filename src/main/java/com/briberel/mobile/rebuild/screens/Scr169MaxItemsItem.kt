package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

// Screen 169: the maximum item count, kept as the raw input string.
fun scr169MaxItemsItem(maxItems: MutableState<String>): @Composable LazyItemScope.() -> Unit = {
    Staff2Field(
        label = "Max items",
        value = maxItems.value,
        onValueChange = { maxItems.value = it }
    )
}
