/*
 * Adds one list item showing the current message and its error flag, then a 16dp gap; reading both
 * states inside the item redraws it whenever either changes.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal fun LazyListScope.TrustedReportersMessageItem(
    message: MutableState<String>,
    messageIsError: MutableState<Boolean>,
) {
    item {
        MbMessage(message.value, messageIsError.value)
        Spacer(Modifier.height(16.dp))
    }
}
