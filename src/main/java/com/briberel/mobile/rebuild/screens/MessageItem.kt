/*
 * Reads both states during composition, so a change to either recomposes this item; it passes them
 * to MbMessage and adds a 16 dp gap below.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
internal fun MessageItem(
    message: MutableState<String?>,
    messageIsError: MutableState<Boolean>,
) {
    MbMessage(message.value, messageIsError.value)
    Spacer(Modifier.height(16.dp))
}
