/*
 * Screen 169: a multi-line Allowed hosts field, built as a lazy-list item.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

/**
 * Edits go straight into allowedHosts as raw text; nothing parses or checks it here.
 */
fun scr169AllowedHostsItem(allowedHosts: MutableState<String>): @Composable LazyItemScope.() -> Unit = {
    Staff2Field(
        label = "Allowed hosts",
        value = allowedHosts.value,
        onValueChange = { allowedHosts.value = it },
        singleLine = false
    )
}
