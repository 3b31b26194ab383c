/*
 * Draws the save button of the incident form and submits the form state as an
 * IncidentCreateRequest. All fields are shared MutableState objects read only at click time.
 * Success navigates away, and failure shows the server message above the button.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.Result
import com.briberel.mobile.rebuild.core.StaffRepository
import com.briberel.mobile.rebuild.data.IncidentCreateRequest
import com.briberel.mobile.rebuild.nav.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Save button item of the incident form; creates the incident and opens its detail screen. */
internal class IncidentSaveItem(
    private val scope: CoroutineScope,
    private val client: ApiClient,
    private val nav: NavHostController,
    private val error: MutableState<String>,
    private val title: MutableState<String>,
    private val busy: MutableState<Boolean>,
    private val incidentType: MutableState<String>,
    private val occurredAt: MutableState<String>,
    private val selectedLga: MutableState<Int?>,
    private val locationText: MutableState<String>,
    private val offlineDetail: MutableState<Boolean>,
    private val workingNotes: MutableState<String>,
) {
    @Composable operator fun invoke(p1: LazyItemScope) {
        Staff2Error(error.value)
        // Saving needs a non-blank title and no request in flight.
        val canSave = title.value.isNotBlank() && !busy.value
        StaffPrimaryButton(
            "Save incident",
            {
                // busy is set before the coroutine starts, so canSave turns false on the next
                // recomposition. This stops a second tap from sending a duplicate create.
                busy.value = true
                scope.launch {
                    // A blank occurred time is sent as null. On Ok, busy stays true because the
                    // screen is left. popUpTo("s182") clears the back stack entries above s182,
                    // but not s182 itself. On Err, the message is stored and busy is reset so the
                    // user can retry.
                    when (val r = StaffRepository.incidentCreate(client, IncidentCreateRequest(
                        title.value, incidentType.value,
                        occurredAt.value.takeIf { it.isNotBlank() },
                        selectedLga.value, locationText.value,
                        offlineDetail.value,
                        workingNotes.value,
                    ))) {
                        is Result.Ok -> nav.navigate(R.s185(r.value.id)) { popUpTo("s182") }
                        is Result.Err -> { error.value = r.message; busy.value = false }
                    }
                }
            },
            Modifier.fillMaxWidth(), enabled = canSave,
        )
    }
}
