/*
 * Sends the current redactPassage as a redaction request for the incident and writes the result
 * back into the screen's shared state. Both outcomes close the redact prompt and clear busy.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.runtime.MutableState
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.Result
import com.briberel.mobile.rebuild.core.StaffRepository
import com.briberel.mobile.rebuild.data.IncidentRedactRequest

internal suspend fun redactIncident(
    client: ApiClient,
    id: Int,
    redactPassage: MutableState<String>,
    notice: MutableState<String>,
    showRedact: MutableState<Boolean>,
    busy: MutableState<Boolean>,
    reloadKey: MutableState<Int>,
    error: MutableState<String>,
) {
    when (val result = StaffRepository.incidentRedact(client, id, IncidentRedactRequest(redactPassage.value))) {
        is Result.Ok -> {
            // A null count is shown as 0; the passage is cleared and reloadKey is incremented only
            // on success.
            notice.value = "Redacted ${result.value.redacted_occurrences ?: 0} occurrences."
            redactPassage.value = ""
            showRedact.value = false
            busy.value = false
            reloadKey.value = reloadKey.value + 1
        }
        is Result.Err -> {
            // On failure redactPassage is kept, so the same text is still there for another
            // attempt.
            error.value = result.message
            showRedact.value = false
            busy.value = false
        }
    }
}
