/*
 * Renders the load error as a lazy list item whose action increments the reload counter.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.briberel.mobile.rebuild.ui.ErrorView

@Composable
fun LazyItemScope.ErrorItemContent(loadFailed: MutableState<String?>, reload: MutableState<Int>) {
    // A null message shows as empty text.
    ErrorView(loadFailed.value ?: "", { reload.value = reload.value + 1 })
}
