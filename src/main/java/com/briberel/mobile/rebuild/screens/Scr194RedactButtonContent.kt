/*
 * Renders a "Redact" text button that marks the screen busy and runs the redact request in the
 * supplied coroutine scope. All screen state arrives as shared MutableState holders, and
 * redactCoroutine writes the result, error and confirmation flags back into them. Busy is set
 * before the launch and cleared by that coroutine on either outcome.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.briberel.mobile.core.ApiClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class Scr194RedactButtonContent(
    private val scope: CoroutineScope,
    private val client: ApiClient,
    private val busy: MutableState<Boolean>,
    private val targetType: MutableState<String>,
    private val targetId: MutableState<String>,
    private val storyId: MutableState<String>,
    private val reason: MutableState<String>,
    private val resultText: MutableState<String?>,
    private val showConfirm: MutableState<Boolean>,
    private val error: MutableState<String?>
) {
    @Composable
    fun Content() {
                TextButton(
                    onClick = {
                        busy.value = true
                        scope.launch {
                            redactCoroutine(
                                client,
                                targetType,
                                targetId,
                                storyId,
                                reason,
                                resultText,
                                showConfirm,
                                busy,
                                error
                            )
                        }
                    },
                    enabled = !busy.value,
                    content = { Text("Redact") }
                )
    }
}
