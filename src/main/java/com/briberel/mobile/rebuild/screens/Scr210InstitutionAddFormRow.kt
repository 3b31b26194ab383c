/*
 * Supplies the submit button for the add-institution form. Every field value, the busy flag and
 * the error message live in caller-owned MutableState objects that this class reads and writes. A
 * tap marks the form busy, clears the old error and launches a create request. Success pops the
 * screen, while failure releases busy and shows a message.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.Result
import com.briberel.mobile.rebuild.core.StaffRepository
import com.briberel.mobile.rebuild.data.InstitutionCreateRequest
import com.briberel.mobile.rebuild.ui.KpnButton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Action bar row content rendering the "Add institution" button. */
internal class Scr210InstitutionAddFormRow(
    private val scope: CoroutineScope,
    private val client: ApiClient,
    private val nav: NavHostController,
    private val nameDelegate: MutableState<String>,
    private val busyDelegate: MutableState<Boolean>,
    private val errorDelegate: MutableState<String?>,
    private val kindDelegate: MutableState<String>,
    private val contactNoteDelegate: MutableState<String>,
    private val notesDelegate: MutableState<String>,
) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(rowScope: RowScope) {
        // For example, a name of "   " is blank and disables the button, and so does any name
        // while a request is running.
        val enabled = nameDelegate.value.isNotBlank() && !busyDelegate.value
        // The lambda is only rebuilt when scope, client or nav changes. It still sends current
        // field values, because it reads each state's .value when invoked instead of capturing
        // strings.
        val onClick = remember<() -> Unit>(scope, client, nav) {
            {
                // Busy is set before launching, so once recomposed the button is disabled and
                // further taps do nothing while the request runs.
                busyDelegate.value = true
                errorDelegate.value = null
                scope.launch {
                    // Name, contact note and notes are trimmed before sending; kind is sent
                    // exactly as selected.
                    val result = StaffRepository.institutionCreate(
                        client,
                        InstitutionCreateRequest(
                            nameDelegate.value.trim(),
                            kindDelegate.value,
                            contactNoteDelegate.value.trim(),
                            notesDelegate.value.trim(),
                        ),
                    )
                    // On Ok the screen leaves through popBackStack without resetting busy. On Err
                    // the form stays open for a retry, and the general message is used when fields
                    // is empty.
                    when (result) {
                        is Result.Ok -> nav.popBackStack()
                        is Result.Err -> {
                            busyDelegate.value = false
                            // Prefer the first field-level message over the general one.
                            errorDelegate.value = result.fields.values.firstOrNull() ?: result.message
                        }
                    }
                }
            }
        }
        KpnButton("Add institution", onClick, Modifier.fillMaxWidth(), enabled = enabled)
    }
}
