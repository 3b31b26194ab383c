/*
 * Renders the full-width contact submit button from shared form state, so it recomposes whenever
 * busy or any field changes.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import com.briberel.mobile.rebuild.ui.KpnButton

/** Contact form — the "Send a message" submit button, enabled once every field is filled in. */
internal data class Scr55ContactSendButton(
    val submit: () -> Unit,
    val busy: MutableState<Boolean>,
    val name: MutableState<String>,
    val email: MutableState<String>,
    val message: MutableState<String>,
) {
    @Composable
    operator fun invoke() {
        // The label reads "Sending…" for as long as busy is true, and the click just forwards to
        // submit.
        KpnButton(
            text = if (busy.value) "Sending…" else "Send a message",
            onClick = submit,
            modifier = Modifier.fillMaxWidth(),
            enabled = !busy.value &&
                name.value.isNotBlank() &&
                email.value.isNotBlank() &&
                message.value.isNotBlank(),
        )
    }
}
