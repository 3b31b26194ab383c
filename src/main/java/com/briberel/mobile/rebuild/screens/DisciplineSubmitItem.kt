/*
 * Supplies a full-width list-item button that submits a legal opinion for one id on the given
 * coroutine scope. It passes the shared busy, opinion, approval, message and reload-key states on
 * to submitLegalOpinion.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.ui.KpnButton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
private fun LazyItemScope.DisciplineSubmitItem(
    scope: CoroutineScope,
    client: ApiClient,
    id: Int,
    busy: MutableState<Boolean>,
    opinion: MutableState<String>,
    legalApproved: MutableState<Boolean>,
    message: MutableState<String?>,
    reloadKey: MutableState<Int>,
) {
    // The button is enabled only when nothing is in flight and the opinion has non-whitespace
    // text. Setting busy before launching disables it at once, so a quick second tap cannot start
    // another request.
    KpnButton(
        "Submit legal opinion",
        onClick = {
            busy.value = true
            scope.launch {
                // Nothing here sets busy back to false; that is left to submitLegalOpinion.
                submitLegalOpinion(client, id, opinion, legalApproved, message, reloadKey, busy)
            }
        },
        Modifier.fillMaxWidth(),
        enabled = !busy.value && opinion.value.isNotBlank(),
    )
}
