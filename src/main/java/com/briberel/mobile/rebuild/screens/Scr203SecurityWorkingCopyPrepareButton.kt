/*
 * Renders the button that asks the server to prepare a unit's working copy. It passes the shared
 * busy, error, notice and reload states to the same post helper used by the redact action, so both
 * buttons report through one set of state holders.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.data.WorkingCopyUpdateRequest
import com.briberel.mobile.rebuild.ui.KpnButton
import kotlinx.coroutines.CoroutineScope

class Scr203SecurityWorkingCopyPrepareButton(
    private val scope: CoroutineScope,
    private val client: ApiClient,
    private val kind: String,
    private val pk: Int,
    private val busy: MutableState<Boolean>,
    private val error: MutableState<String>,
    private val notice: MutableState<String>,
    private val reloadKey: MutableState<Int>,
) {
    @Composable
    fun RowScope.Content() {
        // Reading busy.value during composition disables the button while a request is marked busy
        // and re-enables it once that state is cleared. This stops repeat presses from sending a
        // second prepare request.
        KpnButton(
            "Prepare working copy",
            { securityWorkingCopyPost(scope, busy, error, notice, client, kind, pk, reloadKey, WorkingCopyUpdateRequest(action = "prepare"), "Working copy prepared.") },
            Modifier.fillMaxWidth(),
            enabled = !busy.value,
        )
    }
}
