/*
 * Shows the Reject and Approve buttons for one discipline case, with any error text from the last
 * attempt above them. Each button sets the shared busy flag before it launches its call on the
 * given scope, so both buttons stay disabled until that call ends. On success the screen pops off
 * the back stack. On failure the error text goes into message and busy is cleared so the user can
 * try again. The caller owns message and busy and passes them in.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.Result
import com.briberel.mobile.rebuild.theme.KpnColors
import com.briberel.mobile.rebuild.ui.KpnButton
import com.briberel.mobile.rebuild.ui.KpnSecondaryButton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class Scr98DisciplineDecisionContent(
    private val message: MutableState<String?>,
    private val scope: CoroutineScope,
    private val client: ApiClient,
    private val id: Int,
    private val nav: NavHostController,
    private val busy: MutableState<Boolean>,
) {
    @Composable
    operator fun ColumnScope.invoke() {
        // Message stays null until a call fails, and nothing here sets it back to null.
        message.value?.let {
            Text(it, color = KpnColors.muted, style = MaterialTheme.typography.bodyMedium)
            Spacer(Modifier.height(8.dp))
        }
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            KpnSecondaryButton(
                text = "Reject",
                onClick = {
                    busy.value = true
                    scope.launch {
                        // Reject goes through rejectDecision, which handles its result the same
                        // way the Approve branch does inline.
                        rejectDecision(client, nav, id, message, busy)
                    }
                },
                modifier = Modifier.weight(1f),
                true,
                enabled = !busy.value,
            )
            KpnButton(
                text = "Approve",
                onClick = {
                    busy.value = true
                    scope.launch {
                        // On Ok the screen is left, so busy only needs resetting on Err.
                        when (val result = client.safe { approveCase(client, id) }) {
                            is Result.Ok -> nav.popBackStack()
                            is Result.Err -> {
                                message.value = result.message
                                // Setting busy back to false enables both buttons again for a
                                // retry.
                                busy.value = false
                            }
                        }
                    }
                },
                modifier = Modifier.weight(1f),
                enabled = !busy.value,
            )
        }
    }
}

/**
 * Suspends until the reject call returns, so it has to run inside a coroutine, as it does when
 * launched from the Reject button.
 */
private suspend fun rejectDecision(
    client: ApiClient,
    nav: NavHostController,
    id: Int,
    message: MutableState<String?>,
    busy: MutableState<Boolean>,
) {
    when (val result = client.safe { rejectCase(client, id) }) {
        is Result.Ok -> nav.popBackStack()
        is Result.Err -> {
            message.value = result.message
            // Busy is reset only on failure, because on success the screen is popped.
            busy.value = false
        }
    }
}
