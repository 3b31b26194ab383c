/*
 * Draws the top of the settings list: a title, a subtitle and two equal-width stat tiles. One tile
 * is fixed to "System" appearance. The other shows push-alert status derived from the shared
 * device list, so it redraws when that list changes.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.briberel.mobile.rebuild.data.DeviceRow
import com.briberel.mobile.rebuild.theme.KpnColors

internal class Scr60SettingsDeviceItems(
    private val devicesState: MutableState<List<DeviceRow>>,
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        Spacer(Modifier.height(8.dp))
        MbTitle("Settings")
        Spacer(Modifier.height(4.dp))
        Text("Appearance, alerts and connections.", color = KpnColors.muted, style = MaterialTheme.typography.bodyMedium)
        Spacer(Modifier.height(12.dp))
        Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            // Equal weights split the row width evenly between the two tiles.
            MbStat("System", "Appearance", Modifier.weight(1f))
            // Push counts as on if any device row has is_active set. For example, rows [inactive,
            // active] give "On", while an empty list gives "Off".
            val pushOn = devicesState.value.any { it.is_active }
            MbStat(if (pushOn) "On" else "Off", "Push alerts", Modifier.weight(1f))
        }
        Spacer(Modifier.height(6.dp))
    }
}
