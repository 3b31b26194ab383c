/*
 * Shows the source form's error text and save button. Pressing save sets busy, then, in the
 * caller's coroutine scope, builds one save request from every field state and sends it through
 * the staff repository. Success pops the back stack; failure stores the message and clears busy so
 * the button works again.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.Result
import com.briberel.mobile.rebuild.core.StaffRepository
import com.briberel.mobile.rebuild.data.IntelSourceSaveRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Holds no state of its own: every field is a caller-held MutableState, so the field items and
 * this save item read the same values.
 */
@Composable
internal fun LazyItemScope.SourceFormSaveItem(
    busy: MutableState<Boolean>,
    error: MutableState<String>,
    name: MutableState<String>,
    kind: MutableState<String>,
    url: MutableState<String>,
    feedUrl: MutableState<String>,
    allowedHosts: MutableState<String>,
    keywords: MutableState<String>,
    maxItems: MutableState<String>,
    enabled: MutableState<Boolean>,
    connector: MutableState<String>,
    pollMinutes: MutableState<String>,
    sourceId: Int,
    scope: CoroutineScope,
    client: ApiClient,
    nav: NavHostController,
) {
    // Shows the last save failure; a later success leaves the screen rather than clearing it.
    Staff2Error(error.value)
    // The button is enabled only when name and url are non-blank and no save is running, which
    // blocks double submits.
    StaffPrimaryButton(
        text = "Save source",
        onClick = {
            busy.value = true
            scope.launch {
                // Numeric text that does not parse falls back to a default: "abc" or an empty max
                // items becomes 5, and poll minutes becomes 30.
                val request = IntelSourceSaveRequest(
                    // A non-positive id means a new source is created.
                    id = sourceId.takeIf { it > 0 },
                    name = name.value,
                    kind = kind.value,
                    url = url.value,
                    feed = feedUrl.value,
                    allowed_hosts = allowedHosts.value,
                    keywords = keywords.value,
                    max_items = maxItems.value.toIntOrNull() ?: 5,
                    enabled = enabled.value,
                    connector_kind = connector.value,
                    poll_interval_minutes = pollMinutes.value.toIntOrNull() ?: 30,
                )
                when (val res = StaffRepository.sourceSave(client, request)) {
                    is Result.Ok -> nav.popBackStack()
                    is Result.Err -> { error.value = res.message; busy.value = false }
                }
            }
        },
        modifier = Modifier.fillMaxWidth(),
        enabled = name.value.isNotBlank() && url.value.isNotBlank() && !busy.value,
    )
}
