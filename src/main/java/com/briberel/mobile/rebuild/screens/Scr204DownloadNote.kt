/*
 * Shows a two-line note inside a column: a muted message saying the member's ID tag is already
 * stored on the device, then a green prompt to open it full screen.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.briberel.mobile.rebuild.theme.KpnColors

class Scr204DownloadNote(private val downloadedOn: String?) {
    @Composable
    operator fun invoke(p1: ColumnScope) {
            // A null downloadedOn drops the date sentence entirely, so no "null" text appears; any
            // non-null date string is inserted exactly as given.
            Text(
                if (downloadedOn != null) "Your ID tag is already saved on this device. Downloaded on $downloadedOn."
                else "Your ID tag is already saved on this device.",
                style = MaterialTheme.typography.bodyMedium, color = KpnColors.muted
            )
            // Puts a fixed 6 dp gap between the message and the prompt.
            Spacer(Modifier.height(6.dp))
            Text(
                "Tap to view full screen",
                style = MaterialTheme.typography.titleSmall, color = KpnColors.green
            )
    }
}
