/*
 * Draws the full-width submit button of the editorial source form and, on tap, sends the form's
 * shared states to the repository as a create or update request. The button reads and writes the
 * same MutableState objects that the form fields edit, so values are read at click time. The busy
 * and error states are set before the coroutine starts. On success the screen is popped from the
 * navigation stack; on failure busy is cleared and a message is shown.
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
import com.briberel.mobile.rebuild.data.EditorialSourceSaveRequest
import com.briberel.mobile.rebuild.ui.KpnButton

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class SourceFormActionRow(
    private val editing: Boolean,
    private val scope: CoroutineScope,
    private val client: ApiClient,
    private val id: Int?,
    private val nav: NavHostController,
    private val loaded: MutableState<Boolean>,
    private val busy: MutableState<Boolean>,
    private val name: MutableState<String>,
    private val url: MutableState<String>,
    private val error: MutableState<String?>,
    private val kind: MutableState<String>,
    private val feed: MutableState<String>,
    private val allowedHosts: MutableState<String>,
    private val keywords: MutableState<String>,
    private val maxItems: MutableState<String>,
    private val enabled: MutableState<Boolean>,
    private val connectorKind: MutableState<String>,
    private val pollInterval: MutableState<String>,
) {
    @Composable
    operator fun invoke(rowScope: RowScope) {
        // The lambda is remembered only against scope, editing, client, id and nav, and field
        // states are read through .value when it runs, so it sends the text current at tap time.
        KpnButton(
            text = if (editing) "Save source" else "Add source",
            onClick = remember(scope, editing, client, id, nav) {
                {
                    // Setting busy first makes the enabled expression false, which blocks a second
                    // submit while the request runs.
                    busy.value = true
                    error.value = null
                    scope.launch {
                        // Text fields are trimmed, and counts fall back to defaults: a maxItems of
                        // "" or "abc" becomes 5, and an empty pollInterval becomes 30.
                        val body = EditorialSourceSaveRequest(
                            name = name.value.trim(),
                            kind = kind.value.trim(),
                            url = url.value.trim(),
                            feed = feed.value.trim(),
                            allowed_hosts = allowedHosts.value.trim(),
                            keywords = keywords.value.trim(),
                            max_items = maxItems.value.toIntOrNull() ?: 5,
                            enabled = enabled.value,
                            connector_kind = connectorKind.value.trim(),
                            poll_interval_minutes = pollInterval.value.toIntOrNull() ?: 30,
                        )
                        val outcome = if (editing) {
                            // An update needs an id, so editing with a null id throws at the
                            // non-null assertion.
                            StaffRepository.editorialSourceUpdate(client, id!!, body)
                        } else {
                            StaffRepository.editorialSourceCreate(client, body)
                        }
                        when (outcome) {
                            is Result.Ok -> nav.popBackStack()
                            is Result.Err -> {
                                busy.value = false
                                // A field-level error wins when the Err carries any, so fields
                                // {url: "invalid"} shows "invalid"; otherwise the general message
                                // is shown. busy stays true on success because the screen is left.
                                error.value = outcome.fields.values.firstOrNull() ?: outcome.message
                            }
                        }
                    }
                }
            },
            modifier = Modifier.fillMaxWidth(),
            enabled = loaded.value && !busy.value && name.value.isNotBlank() && url.value.isNotBlank(),
        )
    }
}
