/*
 * Renders an optional message line above a row of Reject and Verify buttons, all driven by state
 * the caller owns. Verify sets busy and runs verifyDonation in the given scope. On success it pops
 * the back stack; on failure it shows the error and clears busy. Both buttons are disabled while
 * busy is true.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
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

@Composable
internal fun ColumnScope.VerifyDonationButtons(
    message: MutableState<String?>,
    scope: CoroutineScope,
    client: ApiClient,
    id: Int,
    nav: NavHostController,
    busy: MutableState<Boolean>,
    showReject: MutableState<Boolean>,
) {
    // Nothing is drawn while message is null; a failed verify fills it with the error text.
    message.value?.let {
        Text(it, color = KpnColors.muted, style = MaterialTheme.typography.bodyMedium)
    }

    // Each button gets weight 1f, so the two share the row width equally with a 12 dp gap.
    Row(
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // Reject only sets showReject to true; this button sends no request itself.
        KpnSecondaryButton(
            text = "Reject",
            onClick = { showReject.value = true },
            modifier = Modifier.weight(1f),
            red = true,
            enabled = !busy.value,
        )
        // busy is set before the coroutine launches, so both buttons disable at once and a second
        // tap cannot start another verify.
        KpnButton(
            text = "Verify",
            onClick = {
                busy.value = true
                scope.launch {
                    when (val r = client.safe { client.api.verifyDonation(id) }) {
                        is Result.Ok -> nav.popBackStack()
                        is Result.Err -> {
                            // busy is cleared only here; on success the screen is popped, so it is
                            // left true.
                            message.value = r.message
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
