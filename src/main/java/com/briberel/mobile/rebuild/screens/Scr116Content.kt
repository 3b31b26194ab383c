/*
 * Validates and submits the discipline case from its action bar. The caller owns every piece of
 * form state as a MutableState. submit reads that state, sets error or busy, and launches
 * CreateDisciplinaryAction in the given scope.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.rebuild.ui.ActionBar
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.data.Member
import com.briberel.mobile.rebuild.ui.KpnButton

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
internal fun Scr116Content(
    scope: CoroutineScope,
    client: ApiClient,
    nav: NavHostController,
    pickedMember: MutableState<Member?>,
    error: MutableState<String?>,
    details: MutableState<String>,
    conduct: MutableState<String>,
    busy: MutableState<Boolean>,
    actionType: MutableState<String>,
) {
    fun submit() {
        // The checks run in order and stop at the first failure, so a missing member is reported
        // before any empty text.
        val mid = pickedMember.value?.id ?: run { error.value = "Select a member."; return }
        if (details.value.isBlank() && conduct.value.isBlank()) { error.value = "Describe what happened."; return }
        // Conduct comes first and blank parts are dropped. For example, conduct " Clause 4 " with
        // empty details gives "Clause 4", and both filled give "Clause 4: late pay".
        val narrative = listOf(conduct.value.trim(), details.value.trim())
            .filter { it.isNotBlank() }.joinToString(": ")
        // Setting busy before launching disables the button below at once, and clearing error
        // removes any earlier message.
        busy.value = true
        error.value = null
        scope.launch { CreateDisciplinaryAction(client, nav, mid, narrative, actionType, busy, error)(this) }
    }

    ActionBar {
        KpnButton("Submit for legal review", { submit() }, Modifier.fillMaxWidth(), enabled = !busy.value)
    }
}
