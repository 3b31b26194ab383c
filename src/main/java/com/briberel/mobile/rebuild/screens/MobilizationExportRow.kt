/*
 * Renders a full-width row on the surface colour with one centred export button. The button gets a
 * suspend call that exports the current selections in a format it supplies, and a callback that
 * stores its result text and error flag in state owned by the caller.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.theme.KpnColors

/**
 * This row only writes message and messageIsError. Both are set in the same feedback call, so the
 * text and its error flag always change together.
 */
@Composable
fun MobilizationExportRow(
    client: ApiClient,
    selections: MutableState<Map<String, String>>,
    message: MutableState<String>,
    messageIsError: MutableState<Boolean>,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(KpnColors.surface)
            .padding(start = 20.dp, end = 20.dp, top = 12.dp, bottom = 30.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top,
    ) {
        // selections is read inside mobilizationExport when the call runs, not when the row is
        // composed, so each export sends the selections as they stand at that moment.
        MbExportButton(
            label = "Export",
            fileBase = "acme-mobilization-contacts",
            call = { format -> mobilizationExport(client, selections, format) },
            feedback = { msg, isErr ->
                message.value = msg
                messageIsError.value = isErr
            },
        )
    }
}
