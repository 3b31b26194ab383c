/*
 * Renders two equal-width row buttons that send the opinion to the API, one saving it as a draft
 * and one submitting it. Both share caller-owned busy and error state: busy disables both buttons
 * during a request, and a failure clears it and shows the first field error, else the general
 * message. A successful save stays on screen with a note; a successful submit pops the back stack.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.Result
import com.briberel.mobile.data.LegalOpinionRequest
import com.briberel.mobile.rebuild.ui.KpnButton
import com.briberel.mobile.rebuild.ui.KpnSecondaryButton

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
internal fun RowScope.scr118LegalOpinionActions(
    scope: CoroutineScope,
    client: ApiClient,
    id: Int,
    nav: NavHostController,
    busy: MutableState<Boolean>,
    error: MutableState<String?>,
    opinion: MutableState<String>,
    finding: MutableState<String>,
    draftNote: MutableState<String?>,
) {
    KpnSecondaryButton("Save draft", {
        busy.value = true; error.value = null
        scope.launch {
            when (val r = client.safe {
                // The flag is true only when finding is exactly "supports"; any other value, empty
                // included, sends false.
                client.api.saveLegalOpinionDraft(id, LegalOpinionRequest(opinion.value.trim(),
                    finding.value == "supports"))
            }) {
                is Result.Ok -> { busy.value = false; draftNote.value = "Draft saved." }
                is Result.Err -> { busy.value = false; error.value = r.fields.values.firstOrNull() ?: r.message }
            }
        }
    }, enabled = !busy.value, modifier = Modifier.weight(1f))
    KpnButton("Submit opinion", {
        // Only submit rejects blank text, and it returns before busy is set, so the buttons stay
        // enabled.
        if (opinion.value.isBlank()) { error.value = "Write your opinion."; return@KpnButton }
        busy.value = true; error.value = null
        scope.launch {
            when (val r = client.safe {
                client.api.submitLegalOpinion(id, LegalOpinionRequest(opinion.value.trim(),
                    finding.value == "supports"))
            }) {
                is Result.Ok -> nav.popBackStack()
                is Result.Err -> { busy.value = false; error.value = r.fields.values.firstOrNull() ?: r.message }
            }
        }
    }, enabled = !busy.value, modifier = Modifier.weight(1f))
}
