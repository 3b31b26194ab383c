/*
 * Adds one card per user to a lazy list, showing the name, the most specific known location and a
 * chip for trusted status, with one full-width button chosen by is_trusted_reporter. A button
 * click does not change the user: it writes "revoke" or "promote" into pendingAction and the user
 * into confirmFor, so the caller holding those states must confirm and carry out the action.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.briberel.mobile.data.UserDto
import com.briberel.mobile.rebuild.theme.KpnColors
import com.briberel.mobile.rebuild.ui.ChipTone
import com.briberel.mobile.rebuild.ui.KpnButton
import com.briberel.mobile.rebuild.ui.KpnCard
import com.briberel.mobile.rebuild.ui.KpnSecondaryButton
import com.briberel.mobile.rebuild.ui.StatusChip

internal fun LazyListScope.TrustedReportersItemContent(
    items: List<UserDto>,
    pendingAction: MutableState<String>,
    confirmFor: MutableState<UserDto?>,
) {
    // No key is given, so each card is keyed by its position in items.
    items(items) { dto ->
        KpnCard {
            Row(verticalAlignment = Alignment.CenterVertically) {
                MbAvatar(dto.displayName)
                Spacer(Modifier.width(12.dp))
                Column(Modifier.weight(1f)) {
                    Text(text = dto.displayName, style = MaterialTheme.typography.titleMedium)
                    // Most specific known location: ward, then LGA, then zone
                    val ward_name = dto.ward_name ?: dto.lga_name ?: dto.zone_name ?: ""
                    // If ward, LGA and zone are all null, the line still renders, but empty.
                    Text(text = ward_name, color = KpnColors.muted, style = MaterialTheme.typography.bodySmall)
                }
                // Label and tone follow the same flag: a trusted user gets "Trusted" with the
                // success tone, anyone else "Request" with gold.
                StatusChip(
                    if (dto.is_trusted_reporter) "Trusted" else "Request",
                    if (dto.is_trusted_reporter) ChipTone.SUCCESS else ChipTone.GOLD,
                )
            }
            Spacer(Modifier.height(10.dp))
            // Both branches set pendingAction and confirmFor in one click handler, so the action
            // and the user stay paired for whoever reads them.
            if (dto.is_trusted_reporter) {
                KpnSecondaryButton(
                    "Revoke Status",
                    onClick = {
                        pendingAction.value = "revoke"
                        confirmFor.value = dto
                    },
                    modifier = Modifier.fillMaxWidth(),
                    enabled = true,
                )
            } else {
                // Promote uses the primary button style and revoke the secondary one.
                KpnButton(
                    "Promote to Trusted Reporter",
                    onClick = {
                        pendingAction.value = "promote"
                        confirmFor.value = dto
                    },
                    modifier = Modifier.fillMaxWidth(),
                )
            }
        }
    }
}
