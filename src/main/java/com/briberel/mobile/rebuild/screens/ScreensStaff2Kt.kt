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
import androidx.navigation.NavHostController
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.core.StaffRepository
import com.briberel.mobile.rebuild.ui.KpnScreen
import kotlinx.coroutines.launch

/** Emergency redaction screen; the action runs only after a confirmation dialog. */
@Composable
fun Scr194EmergencyRedaction(client: ApiClient, nav: NavHostController) {
    // Runs on every recomposition, so ensureInit must tolerate repeated calls.
    StaffRepository.ensureInit(client)
    val scope = rememberCoroutineScope()
    // Defaults match the first chip and the first radio option, so a choice is always selected.
    val scopeType = remember { mutableStateOf("article") }
    val scopeId = remember { mutableStateOf("") }
    val storyId = remember { mutableStateOf("") }
    val legalHold = remember { mutableStateOf("PERSONAL_DATA") }
    val showConfirm = remember { mutableStateOf(false) }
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
                        color = colors.text,
                        fontSize = typo.bodySm.fontSize,
                    )
                }
                item {
                    KpnSectionLabel("Scope")
                    Spacer(Modifier.height(8.dp))
                    Row {
                        listOf("article", "asset", "user").forEach { t ->
                            Chip(
                                label = t,
                                active = scopeType.value == t,
                            ) { scopeType.value = t }
                            Spacer(Modifier.width(6.dp))
                        }
                    }
                    Spacer(Modifier.height(6.dp))
                    KpnTextField(value = scopeId.value, onValueChange = { scopeId.value = it }, label = "Scope ID")
                    Spacer(Modifier.height(6.dp))
                    KpnTextField(value = storyId.value, onValueChange = { storyId.value = it }, label = "Story ID")
                }
                item {
                    KpnSectionLabel("Legal basis")
                    Spacer(Modifier.height(8.dp))
                    listOf(
                        "PERSONAL_DATA" to "Personal data (GDPR art. 17)",
                        "TRADE_SECRET" to "Trade secret",
                        "DEFAMATION" to "Defamation / libel",
                        "NATIONAL_SECURITY" to "National security",
                        "COURT_ORDER" to "Court order",
                    ).forEach { (v, l) ->
                        FilterRadio(
                            selected = legalHold.value == v,
                            label = l,
                        ) { legalHold.value = v }
                    }
                }
                item {
                    Button(
                        onClick = {
                            error.value = null
                            if (scopeId.value.isBlank() && storyId.value.isBlank()) {
                                error.value = "Scope ID required"
                            } else {
                                showConfirm.value = true
                            }
                        },
                        enabled = !busy.value,
                        modifier = Modifier.fillMaxWidth(),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = Color(0xFFDC3545),
                            contentColor = colors.text,
                        ),
                    ) { Text("Preview redaction") }
                    toast.value?.let { Text(it, color = colors.text, fontSize = typo.bodySm.fontSize) }
                    error.value?.let { Text(it, color = Color(0xFFDC3545), fontSize = typo.bodySm.fontSize) }
                }
                item {
                    Spacer(Modifier.height(24.dp))
                }
            }
        }
    }

    // Shown on top of the screen while the flag is set; dismissing it leaves the entered values
    // untouched.
    if (showConfirm.value) {
        AlertDialog(
            onDismissRequest = { showConfirm.value = false },
            confirmButton = {
                TextButton(enabled = !busy.value, onClick = {
                    scope.launch {
                        // Set before the request so both Execute and Preview stay disabled while
                        // it runs, blocking a second submission.
                        busy.value = true
                        error.value = null
                        // runCatching turns any thrown error into a failure, so busy is always
                        // reset below; a null exception message clears the error text instead of
                        // showing one.
                        runCatching {
                            // targetType and reason can only hold the listed chip and radio
                            // values, because nothing else writes those states.
                            val payload = mapOf(
                                "targetType" to scopeType.value,
                                "targetId" to scopeId.value.trim(),
                                "storyId" to storyId.value.trim(),
                                "reason" to legalHold.value,
                            )
                            client.post("/admin/emergency/redactions", body = payload, auth = true)
                        }.onSuccess {
                            // The toast stays until this screen leaves composition; nothing else
                            // resets it.
                            toast.value = "Redaction executed"
                            // The dialog closes and the inputs clear only on success; on failure
                            // both stay as they were, so Execute can be retried with the same
                            // values.
                            showConfirm.value = false
                            scopeId.value = ""; storyId.value = ""
                        }.onFailure {
                            // The message appears under the Preview button, behind the still-open
                            // dialog.
                            error.value = it.message
                        }
                        busy.value = false
                    }
                }) { Text("Execute") }
            },
            dismissButton = { TextButton(onClick = { showConfirm.value = false }) { Text("Cancel") } },
            title = { Text("Confirm redaction") },
            text = { Text("Immutable. Counter-signed audit row will be written.") },
        )
    }
}
