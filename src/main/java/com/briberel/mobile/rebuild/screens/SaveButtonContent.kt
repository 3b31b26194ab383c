/*
 * Draws a full-width save button that starts a profile save in the given coroutine scope. A tap
 * sets busy and then launches saveProfileAction. That action writes the outcome message and clears
 * busy again, so the button stays disabled while the request runs.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.data.ProfileDto
import com.briberel.mobile.rebuild.theme.KpnColors
import com.briberel.mobile.rebuild.ui.KpnButton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun SaveButtonContent(scope: CoroutineScope, client: ApiClient, busy: MutableState<Boolean>, profile: MutableState<ProfileDto?>, firstName: MutableState<String>, lastName: MutableState<String>, phone: MutableState<String>, bio: MutableState<String>, message: MutableState<String>, messageIsError: MutableState<Boolean>) {
    // Saving is only possible once the profile has loaded and no save is running
    KpnButton("Save changes", { busy.value = true
        // The fields are passed as states, so their values are read when the request is built
        // inside the coroutine, not at tap time.
        scope.launch { saveProfileAction(client, firstName, lastName, phone, bio, message, messageIsError, busy)
        }
    }, Modifier.fillMaxWidth().background(KpnColors.surface).padding(start = 20.dp, top = 12.dp, end = 20.dp, bottom = 30.dp), enabled = !busy.value && profile.value != null)
}
