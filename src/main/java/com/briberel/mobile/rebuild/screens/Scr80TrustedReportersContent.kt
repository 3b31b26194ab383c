/*
 * Renders the trusted-reporter management list as a composable taking scaffold padding. All screen
 * state lives in MutableState holders passed in by the caller. The screen reads the load result,
 * the active tab and a status message from them, and on taps it writes back a reload counter, a
 * pending action and the target user. No network call happens here; a grant or revoke only becomes
 * an action once other code reads pendingAction and confirmFor.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.briberel.mobile.data.Page
import com.briberel.mobile.data.UserDto
import com.briberel.mobile.rebuild.nav.navigateTab
import com.briberel.mobile.rebuild.ui.LoadState
import com.briberel.mobile.rebuild.ui.StateView

/**
 * Implementing the composable function type lets an instance be passed wherever a padding-taking
 * content lambda is expected.
 */
class Scr80TrustedReportersContent(
    private val nav: NavHostController,
    private val state: MutableState<LoadState<Page<UserDto>>>,
    private val reload: MutableState<Int>,
    private val tab: MutableState<String>,
    private val pendingAction: MutableState<String?>,
    private val confirmFor: MutableState<UserDto?>,
    private val message: MutableState<String?>,
    private val messageIsError: MutableState<Boolean>,
) : @Composable (PaddingValues) -> Unit {
    @Composable
    override fun invoke(padding: PaddingValues) {
        Column(Modifier.padding(padding)) {
            // StateView draws loading/error states itself and reports whether it did.
            if (StateView(
                    state.value,
                    { reload.value = reload.value + 1 },
                    { nav.navigate("s03") },
                    { nav.navigateTab("s06") },
                    { nav.navigateTab("s15") },
                )
            ) return@Column

            // A non-Data state, or a missing page or results, falls back to an empty list, which
            // leads to the "No users" row below.
            val all = (state.value as? LoadState.Data)?.value?.results ?: emptyList()
            // "Trusted" and "Requests" narrow the list; any other tab shows every user.
            val results = when (tab.value) {
                "Trusted" -> all.filter { it.is_trusted_reporter }
                "Requests" -> all.filter { !it.is_trusted_reporter }
                else -> all
            }

            LazyColumn(
                Modifier.fillMaxWidth().padding(horizontal = 20.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                item {
                    Text(tab.value, style = MaterialTheme.typography.titleMedium)
                }
                // An empty filter result still keeps the tab title above this row.
                if (results.isEmpty()) {
                    item { Text("No users") }
                }
                // Keying rows by user id keeps row identity stable when switching tabs moves users
                // to new positions.
                items(results, key = { it.id }) { user ->
                    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                        Text("#${user.id}", Modifier.weight(1f))
                        // The button only records intent. A trusted user stores "revoke" plus that
                        // user, and any other user stores "grant".
                        TextButton(onClick = {
                            pendingAction.value = if (user.is_trusted_reporter) "revoke" else "grant"
                            confirmFor.value = user
                        }) {
                            Text(if (user.is_trusted_reporter) "Revoke" else "Grant")
                        }
                    }
                }
                item {
                    // The message item is always added but draws nothing while message is null;
                    // messageIsError picks the error or primary colour.
                    message.value?.let {
                        Text(
                            it,
                            color = if (messageIsError.value) MaterialTheme.colorScheme.error
                            else MaterialTheme.colorScheme.primary,
                        )
                    }
                }
            }
        }
    }
}
