/*
 * Renders the shared review message as a lazy-list item body and adds 16 dp of space below it. It
 * reads both state holders during composition, so a change to either recomposes it.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class MediaReviewMessageItem(
    private val message: androidx.compose.runtime.MutableState<String?>,
    private val messageIsError: androidx.compose.runtime.MutableState<Boolean>,
):
        @Composable
        (LazyItemScope) -> Unit {

    @Composable
    override fun invoke(item: LazyItemScope) {
        MbMessage(message.value, messageIsError.value)
        Spacer(Modifier.height(16.dp))
    }
}
