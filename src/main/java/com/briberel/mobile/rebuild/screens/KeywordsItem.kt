/*
 * Lazy-list item with a multi-line "Keywords" field; each edit replaces the caller-owned state
 * value as typed.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class KeywordsItem(
    private val keywords: MutableState<String>,
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        Staff2Field("Keywords", keywords.value, { keywords.value = it }, singleLine = false)
    }
}
