/*
 * Renders one signed-in device inside a parent column: a row with the platform label, the
 * last-used and sign-in dates and an On/Off chip, plus a deactivate button for active devices
 * only. The button launches a coroutine on the caller's scope that runs deactivateDevice through
 * client.safe. It maps the Result onto two caller-owned states: message gets a success text or the
 * error text, and reload is bumped only on success so anything reading it can refetch.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.KpnDates
import com.briberel.mobile.core.Result
import com.briberel.mobile.rebuild.data.DeviceRow
import com.briberel.mobile.rebuild.theme.KpnColors
import com.briberel.mobile.rebuild.ui.ChipTone
import com.briberel.mobile.rebuild.ui.KpnSecondaryButton
import com.briberel.mobile.rebuild.ui.StatusChip

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
internal fun ColumnScope.DeviceCardContent(
    device: DeviceRow,
    scope: CoroutineScope,
    client: ApiClient,
    message: MutableState<String?>,
    reload: MutableState<Int>,
) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Weight 1f gives the text column all the width the chip leaves, which pushes the chip to
        // the row's end.
        Column(
            modifier =
                Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Unknown platforms show their raw name, blank ones fall back to "Android".
            val label =
                when (device.platform.uppercase()) {
                    "WEB" -> "Web"
                    "IOS" -> "iOS"
                    "ANDROID" -> "Android"
                    else -> device.platform.ifBlank { "Android" }
                }
            Text(
                text = label,
                style = MaterialTheme.typography.titleMedium,
            )
            // The last-used line shows date and time, and it is dropped entirely when the
            // formatted value is blank.
            KpnDates.dateTime(device.updated_at).takeIf { it.isNotBlank() }?.let {
                Text(
                    text = "Last used $it",
                    color = KpnColors.muted,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
            // The sign-in line uses the date-only format and is also skipped when blank.
            KpnDates.date(device.created_at).takeIf { it.isNotBlank() }?.let {
                Text(
                    text = "Signed in $it",
                    color = KpnColors.muted,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        }
        // The chip follows is_active: true gives "On" in SUCCESS tone, and false gives "Off" in
        // NEUTRAL tone.
        StatusChip(
            if (device.is_active) "On" else "Off",
            if (device.is_active) ChipTone.SUCCESS else ChipTone.NEUTRAL,
        )
    }
    if (device.is_active) {
        Spacer(Modifier.height(8.dp))
        KpnSecondaryButton(
            "Deactivate this device",
            {
                scope.launch {
                    // Both branches of the Result from client.safe end by setting message, so the
                    // user sees an outcome either way.
                    when (val r = client.safe { deactivateDevice(client, device) }) {
                        is Result.Ok -> {
                            message.value = "Device deactivated."
                            // Incrementing instead of assigning a fixed value changes the value
                            // every time (for example, 2 becomes 3), so readers of reload always
                            // see a new value.
                            reload.value += 1
                        }
                        is Result.Err -> message.value = r.message
                    }
                }
            },
        )
    }
}
