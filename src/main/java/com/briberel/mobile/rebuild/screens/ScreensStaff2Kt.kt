/*
 * Collects the inputs for an emergency redaction and puts submission behind a confirmation dialog.
 * Every input is remembered Compose state: a scope type picked from three chips, free-text scope
 * and story IDs, and a legal basis picked with radio buttons. Two helpers build the in-list button
 * and the dialog's confirm button, and they receive these same state holders. Whatever is edited
 * on screen is therefore what the confirm step reads. The dialog shows while showConfirm is true.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.Composable
import com.briberel.mobile.rebuild.ui.SectionTitle
import com.briberel.mobile.rebuild.ui.Mb2Chip
import com.briberel.mobile.rebuild.ui.KpnTextField
import com.briberel.mobile.rebuild.theme.KpnColors
import androidx.compose.ui.unit.sp
import androidx.compose.material3.RadioButton
import androidx.navigation.NavHostController
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.core.StaffRepository
import com.briberel.mobile.rebuild.ui.KpnScreen
import kotlinx.coroutines.launch

/** Emergency redaction screen; the action runs only after a confirmation dialog. */
@Composable
fun Scr194EmergencyRedaction(client: ApiClient, nav: NavHostController) {
    // Runs on every recomposition, before any state is created. It uses the same client that is
    // later handed to the confirm helper.
    StaffRepository.ensureInit(client)
    // This scope is cancelled when the screen leaves composition, so any coroutine the confirm
    // helper starts from it ends with the screen.
    val scope = rememberCoroutineScope()
    // Defaults to "article", the first chip, so one scope type is always selected. It only ever
    // holds one of the three chip labels.
    val scopeType = remember { mutableStateOf("article") }
    val scopeId = remember { mutableStateOf("") }
    val storyId = remember { mutableStateOf("") }
    // Holds the key from the left side of each pair below, not the displayed label. The default
    // matches the first radio button.
    val legalHold = remember { mutableStateOf("PERSONAL_DATA") }
    val showConfirm = remember { mutableStateOf(false) }
    // busy, error and toast start empty and are shared with both helpers, which read or update
    // them around the request.
    val busy = remember { mutableStateOf(false) }
    val error = remember { mutableStateOf<String?>(null) }
    val toast = remember { mutableStateOf<String?>(null) }

    KpnScreen(title = "Emergency redaction", onBack = { nav.popBackStack() }) { padding ->
        Column(
            modifier = Modifier.padding(padding),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top,
        ) {
            LazyColumn(
                modifier = Modifier.padding(horizontal = 20.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                item {
                    Text(
                        "Removes content from public visibility, revokes credentials, " +
                            "and clears linked data. Cannot be reversed except by system " +
                            "administrator within 24 hours.",
                        color = KpnColors.ink,
                        fontSize = 13.sp,
                    )
                }
                item {
                    SectionTitle("Scope")
                    Spacer(Modifier.height(8.dp))
                    Row {
                        // A chip is selected when its label equals scopeType, and tapping it
                        // writes that label back. This gives single selection among the three.
                        listOf("article", "asset", "user").forEach { t ->
                            Mb2Chip(scopeType.value == t, { scopeType.value = t }, t)
                            Spacer(Modifier.width(6.dp))
                        }
                    }
                    Spacer(Modifier.height(6.dp))
                    // Any text is accepted, including empty. No check is made here before the
                    // values reach the helpers.
                    KpnTextField(label = "Scope ID", value = scopeId.value, onValueChange = { v -> scopeId.value = v })
                    Spacer(Modifier.height(6.dp))
                    KpnTextField(label = "Story ID", value = storyId.value, onValueChange = { v -> storyId.value = v })
                }
                item {
                    SectionTitle("Legal basis")
                    Spacer(Modifier.height(8.dp))
                    listOf(
                        "PERSONAL_DATA" to "Personal data (GDPR art. 17)",
                        "TRADE_SECRET" to "Trade secret",
                        "DEFAMATION" to "Defamation / libel",
                        "NATIONAL_SECURITY" to "National security",
                        "COURT_ORDER" to "Court order",
                    ).forEach { (v, l) ->
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            // The radio compares legalHold with the key v, so switching options
                            // stores keys such as "COURT_ORDER". The label l is only shown.
                            RadioButton(selected = legalHold.value == v, onClick = { legalHold.value = v }); Text(l)
                        }
                    }
                }
                // The helper returns a function of the item scope, which is called at once with
                // this. It gets the IDs and showConfirm, but not scopeType or legalHold.
                item { Scr194RedactButtonItem(error, toast, busy, scopeId, storyId, showConfirm).invoke(this) }
                item {
                    Spacer(Modifier.height(24.dp))
                }
            }
        }
    }

    // Composed after KpnScreen at the top level, so it depends only on showConfirm. Tapping
    // outside the dialog and pressing Cancel both reset the flag to false.
    if (showConfirm.value) {
        AlertDialog(
            onDismissRequest = { showConfirm.value = false },
            confirmButton = {
                Scr194RedactButtonContent(scope, client, busy, scopeType, scopeId, storyId, legalHold, toast, showConfirm, error).Content()
            },
            dismissButton = { TextButton(onClick = { showConfirm.value = false }) { Text("Cancel") } },
            title = { Text("Confirm redaction") },
            text = { Text("Immutable. Counter-signed audit row will be written.") },
        )
    }
}
