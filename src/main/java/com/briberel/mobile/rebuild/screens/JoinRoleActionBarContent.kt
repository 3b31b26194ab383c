package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.rebuild.ui.ActionBar
import com.briberel.mobile.rebuild.ui.PrimaryAction
import androidx.compose.runtime.Composable
import kotlinx.coroutines.launch

/**
 * Submits the chosen role, or no role id for General Member, with the join draft. Afterwards it
 * replaces this screen with the Telegram step.
 */
@Composable
internal fun JoinRoleScreen.JoinRoleActionBarContent() {
    ActionBar {
        PrimaryAction(
            label = "Submit application",
            busy = busy.value,
            enabled = generalSelected.value || selectedRole.value != null,
            onClick = {
                if (!generalSelected.value && selectedRole.value == null) {
                    error.value = "Choose a role to continue."
                    // Repeats the enabled check, so a click that gets through still never submits
                    // without a choice.
                    return@PrimaryAction
                }
                // A General Member application carries no role id.
                val selected = if (generalSelected.value) null else selectedRole.value
                busy.value = true
                error.value = null
                scope.launch {
                    // Registers the JoinDraft account with this choice; success clears the stack
                    // to the Telegram step, a failure shows the server's message.
                    submitRoleRegistration(selected, client, nav, generalSelected, context, busy, error)
                }
            },
        )
    }
}
