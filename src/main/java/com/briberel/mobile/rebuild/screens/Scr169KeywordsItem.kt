/*
 * Screen 169: a multi-line Keywords field, built as a lazy-list item.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

/**
 * Each edit replaces keywords.value with the whole field text, unparsed.
 */
fun scr169KeywordsItem(keywords: MutableState<String>): @Composable LazyItemScope.() -> Unit = {
    Staff2Field(
        label = "Keywords",
        value = keywords.value,
        onValueChange = { keywords.value = it },
        singleLine = false
    )
}
