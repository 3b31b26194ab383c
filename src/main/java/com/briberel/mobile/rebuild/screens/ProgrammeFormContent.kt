/*
 * Draws the action bar of the new-programme screen and passes every form state to
 * submitProgrammeForm on tap. These states are the same ones the field composable edits, so a
 * submit sees whatever the user last typed. The busy flag gates both buttons and is also handed to
 * the submit call, together with the error state and the navigation controller.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.rebuild.ui.ActionBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.ui.KpnButton
import com.briberel.mobile.rebuild.ui.KpnSecondaryButton
import kotlinx.coroutines.CoroutineScope

// Action bar of the new-programme form; both buttons submit the form and are disabled while busy.
internal class ProgrammeFormContent(private val scope: CoroutineScope, private val client: ApiClient, private val nav: NavHostController, private val title: MutableState<String>, private val error: MutableState<String>, private val busy: MutableState<Boolean>, private val kind: MutableState<String>, private val description: MutableState<String>, private val startDate: MutableState<String>) {
    @Composable
    operator fun invoke() {
        ActionBar {
            // Save draft and Create make the identical call, so there is no separate draft path
            // here. Each button gets weight 1, so the two split the bar evenly.
            KpnSecondaryButton("Save draft", { submitProgrammeForm(scope, title, error, busy, client, nav, kind, description, startDate) }, Modifier.weight(1.0f), enabled = !busy.value);
            KpnButton("Create", { submitProgrammeForm(scope, title, error, busy, client, nav, kind, description, startDate) }, Modifier.weight(1.0f), enabled = !busy.value);
        }
    }
}
