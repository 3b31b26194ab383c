/*
 * Renders the change-password screen body as a lazy vertical list of an intro, three password
 * inputs and a message row, spaced 14 dp apart. The caller's padding is applied first, then a 20
 * dp side inset. All state lives in caller-owned MutableState holders, so edits here are seen by
 * the surrounding screen, and the three inputs share one field-error map.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class Scr59ChangePasswordBody(
        private val currentState: MutableState<String>,
        private val fieldErrorsState: MutableState<Map<String, String>>,
        private val newPasswordState: MutableState<String>,
        private val confirmState: MutableState<String>,
        private val messageState: MutableState<String>,
        private val messageIsErrorState: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(padding: PaddingValues) {
        LazyColumn(
                Modifier.padding(padding).padding(horizontal = 20.dp, vertical = 0.dp),
                verticalArrangement = Arrangement.spacedBy(14.dp)
        ) {
            item { Scr59Intro() }
            item { Scr59CurrentField(currentState, fieldErrorsState) }
            item { Scr59NewPasswordField(newPasswordState, fieldErrorsState) }
            item { Scr59ConfirmField(confirmState, fieldErrorsState) }
            // The message text and its error flag travel as a pair, so this row can show either an
            // error or a non-error message.
            item { Scr59MessageField(messageState, messageIsErrorState) }
        }
    }
}
