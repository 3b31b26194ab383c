/*
 * Draws the error text and the Dismiss/Confirm button row for a promise candidate. The caller owns
 * every MutableState passed in. Confirm reads the edited text fields, builds a request, sends it
 * in a coroutine on the given scope, and reports the outcome by writing doneMessage or error. The
 * busy flag is set around the call so both buttons stay disabled while it runs.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.Result
import com.briberel.mobile.rebuild.core.StaffRepository
import com.briberel.mobile.rebuild.data.CandidateConfirmRequest
import com.briberel.mobile.rebuild.data.PromiseCandidateDetail
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Action row of the candidate confirm screen: "Dismiss" opens the dismiss dialog,
 * "Confirm" submits the edited fields (blank ones sent as null).
 */
@Composable
internal fun LazyItemScope.ConfirmActionsItem(
    error: MutableState<String?>,
    scope: CoroutineScope,
    data: PromiseCandidateDetail,
    client: ApiClient,
    id: Int,
    busy: MutableState<Boolean>,
    showDismiss: MutableState<Boolean>,
    title: MutableState<String>,
    institutionName: MutableState<String>,
    announcedBy: MutableState<String>,
    announcedOn: MutableState<String>,
    deadline: MutableState<String>,
    sector: MutableState<String>,
    doneMessage: MutableState<String?>,
) {
    Staff2Error(error.value)
    Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
        // Dismiss makes no request here. It only sets showDismiss to true.
        StaffSecondaryButton(
            "Dismiss",
            onClick = { showDismiss.value = true },
            modifier = Modifier.weight(1f),
            enabled = !busy.value,
        )
        // Confirm is enabled only when nothing is in flight and the title is not blank. The
        // request's title is therefore normally non-null.
        StaffPrimaryButton(
            "Confirm",
            onClick = {
                busy.value = true
                scope.launch {
                    // Each edited field is sent as null when blank. For example, a sector of "  "
                    // becomes null. The description is always the original quote, not an edited
                    // value.
                    val body = CandidateConfirmRequest(
                        institution_name = institutionName.value.takeIf { it.isNotBlank() },
                        title = title.value.takeIf { it.isNotBlank() },
                        description = data.quote,
                        announced_by = announcedBy.value.takeIf { it.isNotBlank() },
                        announced_on = announcedOn.value.takeIf { it.isNotBlank() },
                        deadline = deadline.value.takeIf { it.isNotBlank() },
                        sector = sector.value.takeIf { it.isNotBlank() },
                    )
                    val outcome =
                        StaffRepository.promiseCandidateConfirm(client, id, body)
                    // On success only doneMessage is set. On failure the server's message is
                    // copied into error, which Staff2Error shows above the row.
                    when (outcome) {
                        is Result.Ok -> doneMessage.value = "Confirmed — promise created."
                        is Result.Err -> error.value = outcome.message
                    }
                    // busy is cleared after either outcome so the buttons become usable again.
                    busy.value = false
                }
            },
            modifier = Modifier.weight(1f),
            enabled = !busy.value && title.value.isNotBlank(),
        )
    }
}
