package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.rebuild.ui.ActionBar
import com.briberel.mobile.rebuild.ui.PrimaryAction
import androidx.compose.runtime.Composable
import kotlinx.coroutines.launch

/**
 * Submits the chosen role, or no role id for General Member. Afterwards it replaces this screen
 * with the pending screen.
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
                    try {
                        client.submitRoleApplication(roleId = selected, comment = null)
                        nav.navigate(Routes.ApplicationPending) {
                            // Removing JoinRole as well means Back from the pending screen cannot
                            // reopen the form.
                            popUpTo(Routes.JoinRole) { inclusive = true }
                        }
                    } catch (t: Throwable) {
                        error.value = t.message ?: "Couldn't submit your application — please try again."
                    } finally {
                        // Runs after both success and failure, so the button never stays in its
                        // loading state.
                        busy.value = false
                    }
                }
            },
        )
    }
}
