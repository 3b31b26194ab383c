/*
 * Renders one geo alias as card content: the alias and its target, the target kind, an optional
 * status chip, approve and reject buttons for pending rows, and a delete button. Each action
 * launches its repository call in the caller's scope. On success it increments the shared
 * reloadKey counter, and on failure it writes the server's message into the shared error state.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.Result
import com.briberel.mobile.rebuild.core.StaffRepository
import com.briberel.mobile.rebuild.data.AliasReviewRequest
import com.briberel.mobile.rebuild.data.GeoAliasRow
import com.briberel.mobile.rebuild.theme.KpnColors
import com.briberel.mobile.rebuild.ui.StatusChip
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * This is an extension on ColumnScope, so it must be called inside a Column. The caller owns
 * reloadKey and error, and these are the only way this code reports results back.
 */
@Composable
internal fun ColumnScope.AliasRowContent(
    row: GeoAliasRow,
    scope: CoroutineScope,
    client: ApiClient,
    reloadKey: MutableState<Int>,
    error: MutableState<String?>,
) {
    // When target is null the name falls back to empty, so an alias "foo" shows as "foo → ".
    Text("${row.alias} → ${row.target?.name ?: ""}", style = MaterialTheme.typography.titleMedium)
    Spacer(Modifier.height(4.dp))
    Text(row.target_kind, style = MaterialTheme.typography.bodySmall, color = KpnColors.muted)
    Spacer(Modifier.height(8.dp))
    // The chip appears only for a non-blank label, and its tone comes from the raw status rather
    // than the label text.
    if (row.status_label.isNotBlank()) {
        StatusChip(row.status_label, staff2Tone(row.status))
    }
    // Pending aliases can be reviewed directly from the card
    if (row.status == "PENDING") {
        Spacer(Modifier.height(8.dp))
        // Both buttons use weight 1f, so they split the row's width equally.
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.Top) {
            StaffPrimaryButton(
                text = "Approve",
                onClick = {
                    scope.launch {
                        // A success only bumps reloadKey and leaves any earlier error as it is,
                        // whereas delete also clears it.
                        when (val r = StaffRepository.aliasReview(client, row.id, AliasReviewRequest("APPROVED"))) {
                            is Result.Ok -> reloadKey.value += 1
                            is Result.Err -> error.value = r.message
                        }
                    }
                },
                modifier = Modifier.weight(1f),
            )
            StaffSecondaryButton(
                text = "Reject",
                onClick = {
                    scope.launch {
                        // This is the same flow as approve, but it sends "REJECTED".
                        when (val r = StaffRepository.aliasReview(client, row.id, AliasReviewRequest("REJECTED"))) {
                            is Result.Ok -> reloadKey.value += 1
                            is Result.Err -> error.value = r.message
                        }
                    }
                },
                modifier = Modifier.weight(1f),
                true,
            )
        }
    }
    // The delete of GeoAliasItemContent: a success clears error and reloads the list, a refusal
    // shows the server's message.
    TextButton(onClick = {
        scope.launch {
            // Delete is offered for every row whatever its status, not only pending ones.
            when (val r = StaffRepository.deleteGeoAlias(client, row.id)) {
                is Result.Ok -> { error.value = null; reloadKey.value++ }
                is Result.Err -> error.value = r.message
            }
        }
    }) {
        Text("Delete", color = MaterialTheme.colorScheme.error)
    }
}
