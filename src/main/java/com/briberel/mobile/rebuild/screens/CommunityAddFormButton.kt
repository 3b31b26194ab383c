/*
 * Submits a new community through StaffRepository.communityCreate from a button whose form state
 * all lives in MutableState objects passed in by the caller. A click sets busy and clears any old
 * error, then launches the request on the given scope. Success pops the back stack; failure clears
 * busy and shows an error message. The button is disabled while busy or while the name is blank,
 * so a second submit can't start during a request.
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
import com.briberel.mobile.rebuild.data.CommunityCreateRequest
import com.briberel.mobile.rebuild.ui.KpnButton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Action-bar button that submits the new community and goes back on success. */
internal class CommunityAddFormButton(
    val scope: CoroutineScope,
    val client: ApiClient,
    val slug: String,
    val nav: NavHostController,
    val name: MutableState<String>,
    val busy: MutableState<Boolean>,
    val error: MutableState<String?>,
    val wardId: MutableState<Int?>,
    val districtId: MutableState<Int?>,
) {
    @Composable
    operator fun invoke(row: RowScope) {
        KpnButton(
            text = "Add community",
            onClick = {
                busy.value = true
                error.value = null
                scope.launch {
                    // The name is trimmed before sending, while the ward and district ids are sent
                    // as they are and may be null.
                    when (
                        val res = StaffRepository.communityCreate(
                            client,
                            slug,
                            CommunityCreateRequest(name.value.trim(), wardId.value, districtId.value),
                        )
                    ) {
                        is Result.Ok -> nav.popBackStack()
                        is Result.Err -> {
                            // Clearing busy re-enables the button, so the user can correct the
                            // input and retry.
                            busy.value = false
                            // A field-level message, when the error's fields map has any, is shown
                            // instead of the general message; for example, a name-field error
                            // hides the generic failure text.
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
