/*
 * Renders the shared status message as a lazy list item, reading both MutableState values so it
 * recomposes when either changes.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class MyArticleMessageItem(
    private val message: MutableState<String>,
    private val messageIsError: MutableState<Boolean>,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        MbMessage(
            message.value,
            messageIsError.value,
        )
        // Leaves 16dp below the message before the next list item.
        Spacer(Modifier.height(16.dp))
    }
}
