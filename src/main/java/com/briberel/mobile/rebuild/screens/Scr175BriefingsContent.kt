/*
 * Shows any pending error above two side-by-side buttons that start generation work on the
 * caller's coroutine scope. Both buttons read and write the shared busyState: a click sets it true
 * before launching, which disables both until the work clears it again. The daily button passes
 * the busy, reload-counter and error states on to generateDaily. The briefing button calls the
 * repository directly, then either opens the new briefing or records the failure message.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.Result
import com.briberel.mobile.rebuild.core.StaffRepository
import com.briberel.mobile.rebuild.data.BriefingGenerateRequest
import com.briberel.mobile.rebuild.nav.R

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
internal fun Scr175BriefingsContent(
    errorState: MutableState<String?>,
    scope: CoroutineScope,
    client: ApiClient,
    nav: NavHostController,
    busyState: MutableState<Boolean>,
    reloadKeyState: MutableState<Int>,
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        // Reads errorState on each recomposition, so a message set by either button's coroutine
        // appears here.
        Staff2Error(errorState.value)
        // Action row: Generate daily secondary; Generate briefing primary.
        Row(
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // Setting busyState before launching disables both buttons once the screen recomposes,
            // so a second tap does not start a parallel request.
            StaffSecondaryButton(
                text = "Generate daily",
                onClick = {
                    busyState.value = true
                    scope.launch {
                        generateDaily(client, busyState, reloadKeyState, errorState)
                    }
                },
                enabled = !busyState.value,
                modifier = Modifier.weight(1f),
            )
            StaffPrimaryButton(
                text = "Generate briefing",
                onClick = {
                    busyState.value = true
                    scope.launch {
                        // Requests a WEEKLY-period briefing; on success the returned id opens the
                        // same detail route that OpenBriefingAction uses.
                        when (val r = StaffRepository.briefingGenerate(
                            client,
                            BriefingGenerateRequest("WEEKLY"),
                        )) {
                            is Result.Ok -> {
                                // The flag is held by the caller, so it is cleared before
                                // navigating; otherwise both buttons would stay disabled on
                                // returning here.
                                busyState.value = false
                                nav.navigate(R.s176(r.value.id))
                            }
                            is Result.Err -> {
                                // The message then shows through Staff2Error above, and clearing
                                // busy re-enables both buttons for a retry.
                                errorState.value = r.message
                                busyState.value = false
                            }
                        }
                    }
                },
                enabled = !busyState.value,
                modifier = Modifier.weight(1f),
            )
        }
    }
}
