/*
 * Renders a note field, an error line and Reject and Approve buttons for the selected campaign
 * inside a lazy list item. Both buttons hand a fixed lower-case decision string to decide, which
 * runs the request on the given scope. While the request is in flight, busy is true, so both
 * buttons are disabled against repeat taps. On success, decide increments reloadKey so that
 * whatever observes it can reload. On failure, it stores the message in error.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.rebuild.ui.B3Field
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.Result
import com.briberel.mobile.data.Advocacy
import com.briberel.mobile.rebuild.ui.KpnButton
import com.briberel.mobile.rebuild.ui.KpnSecondaryButton

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable fun LazyItemScope.ApprovalItemContent(note: MutableState<String>, error: MutableState<String?>, scope: CoroutineScope, client: ApiClient, selected: Advocacy, busy: MutableState<Boolean>, reloadKey: MutableState<Int>) { Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
    // The note state is passed through to advocacyDecisionResult, which reads its value only when
    // the request is built, so the text present at tap time is what gets sent.
    B3Field("Note", note.value, { note.value = it }, singleLine = false, minLines = 2); Staff2Error(error.value)
    Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.Top) { KpnSecondaryButton("Reject", { decide(scope, busy, error, client, note, reloadKey, selected, "reject") }, Modifier.weight(1f), red = true, enabled = !busy.value); KpnButton("Approve", { decide(scope, busy, error, client, note, reloadKey, selected, "approve") }, Modifier.weight(1f), enabled = !busy.value) }
} }

// Sends the approval decision for the campaign and refreshes the list on success.
private fun decide(scope: CoroutineScope, busy: MutableState<Boolean>, error: MutableState<String?>, client: ApiClient, note: MutableState<String>, reloadKey: MutableState<Int>, campaign: Advocacy, decision: String) {
    // Error is written only on failure, so a message from an earlier attempt stays visible after a
    // later success, and busy is reset after either branch.
    scope.launch { busy.value = true; when (val d = client.safe { advocacyDecisionResult(campaign, decision, note) }) { is Result.Ok -> reloadKey.value += 1; is Result.Err -> error.value = d.message }; busy.value = false }
}
