/*
 * Draws the Donations title and subtitle, then a muted line with the shared message state when it
 * holds text; writers of that state, such as recordDonation, decide when the line appears.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.briberel.mobile.rebuild.theme.KpnColors

internal class DonationsHeaderItem(private val message: MutableState<String?>) {
    @Composable
    operator fun invoke() {
        MbTitle("Donations")
        Spacer(Modifier.height(4.dp))
        StaffSub("Verified and recorded by the Finance Team.")
        // A null message skips both the 6dp spacer and the text, so the header ends at the
        // subtitle.
        message.value?.let {
            Spacer(Modifier.height(6.dp))
            Text(it, color = KpnColors.muted, style = MaterialTheme.typography.bodyMedium)
        }
    }
}
