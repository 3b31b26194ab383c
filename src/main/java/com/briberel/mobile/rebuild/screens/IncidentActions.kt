/*
 * Renders an incident's add-claim form from state hoisted by the caller: four text fields, then a
 * button that posts an IncidentClaimRequest through StaffRepository. The button is live only when
 * nothing is busy, the label and source are non-blank and the count parses. Success clears all
 * four fields and bumps reloadKey, and a failure writes the first field error, or else the
 * message, into error.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.Result
import com.briberel.mobile.rebuild.core.StaffRepository
import com.briberel.mobile.rebuild.data.IncidentClaimRequest
import com.briberel.mobile.rebuild.ui.SectionTitle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The incident's add-claim form (label, count, source name, source URL). A stored claim clears the
 * form and reloads the incident; a refusal shows the server's message in error.
 */
@Composable
internal fun IncidentActions(
    scope: CoroutineScope,
    client: ApiClient,
    id: Int,
    claimLabel: MutableState<String>,
    claimCount: MutableState<String>,
    claimSource: MutableState<String>,
    claimUrl: MutableState<String>,
    busy: MutableState<Boolean>,
    reloadKey: MutableState<Int>,
    error: MutableState<String>,
) = Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
    SectionTitle("Add claim")
    Staff2Field("Claim label", claimLabel.value, { claimLabel.value = it })
    // Non-digits are dropped as they are typed, so "4a2" becomes "42". After that, toIntOrNull
    // fails only on an empty field or a number beyond Int range.
    Staff2Field("Count", claimCount.value, { claimCount.value = it.filter(Char::isDigit) })
    Staff2Field("Source name", claimSource.value, { claimSource.value = it })
    Staff2Field("Source URL", claimUrl.value, { claimUrl.value = it })
    // Read once per composition, so the enabled check and the request built in the click both use
    // this same parsed value.
    val count = claimCount.value.toIntOrNull()
    StaffPrimaryButton("Add claim", onClick = {
        busy.value = true; error.value = ""
        scope.launch {
            // Label, source and URL are trimmed before sending. The count is never null here,
            // because the button is disabled when it is.
            val body = IncidentClaimRequest(claimLabel.value.trim(), count ?: 0, claimSource.value.trim(), claimUrl.value.trim())
            when (val r = StaffRepository.incidentClaim(client, id, body)) {
                is Result.Ok -> { claimLabel.value = ""; claimCount.value = ""; claimSource.value = ""; claimUrl.value = ""; reloadKey.value++ }
                is Result.Err -> error.value = r.fields.values.firstOrNull() ?: r.message
            }
            // Runs after either branch, so the button becomes usable again after both success and
            // failure.
            busy.value = false
        }
    }, Modifier.fillMaxWidth(), enabled = !busy.value && claimLabel.value.isNotBlank() && count != null && claimSource.value.isNotBlank())
}
