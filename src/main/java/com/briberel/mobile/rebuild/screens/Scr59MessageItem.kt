/*
 * Adds one lazy list item with the status message and its error flag, both set by the update
 * button, followed by 16dp of vertical spacing before the next item.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal fun LazyListScope.Scr59MessageItem(
    message: MutableState<String>,
    messageIsError: MutableState<Boolean>,
) {
    item {
        MbMessage(message.value, messageIsError.value)
        Spacer(Modifier.height(16.dp))
    }
}
