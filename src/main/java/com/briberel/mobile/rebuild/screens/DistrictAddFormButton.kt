/*
 * Submits a new district by name alone through StaffRepository.districtCreate, with the same busy,
 * error and navigation flow as the community button. A click sets busy and clears the old error
 * before launching on the caller's scope. Ok pops back; Err re-enables the button and shows a
 * message.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.Result
import com.briberel.mobile.rebuild.core.StaffRepository
import com.briberel.mobile.rebuild.data.DistrictCreateRequest
import com.briberel.mobile.rebuild.ui.KpnButton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Action-bar button that submits the new district and goes back on success. */
internal class DistrictAddFormButton(
    val scope: CoroutineScope,
    val client: ApiClient,
    val slug: String,
    val nav: NavHostController,
    val name: MutableState<String>,
    val busy: MutableState<Boolean>,
    val error: MutableState<String?>,
) {
    @Composable
    operator fun invoke(row: RowScope) {
        KpnButton(
            text = "Add district",
            onClick = {
                busy.value = true
                error.value = null
                scope.launch {
                    // Only the trimmed name is sent, so surrounding spaces never reach the server;
                    // a blank name can't get here because the button is disabled then.
                    when (val res = StaffRepository.districtCreate(client, slug, DistrictCreateRequest(name.value.trim()))) {
                        is Result.Ok -> nav.popBackStack()
                        is Result.Err -> {
                            busy.value = false
                            // The first field-specific error is shown in preference to the general
                            // message.
                            error.value = res.fields.values.firstOrNull() ?: res.message
                        }
                    }
                }
            },
            enabled = name.value.isNotBlank() && !busy.value,
            modifier = Modifier.fillMaxWidth(),
        )
    }
}
