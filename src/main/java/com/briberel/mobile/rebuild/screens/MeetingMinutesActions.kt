/*
 * Renders the meeting-minutes action button below an optional status message. In view mode the
 * button switches editing on. In edit mode it saves the loaded minutes, merged with the edited
 * text fields, through the API client. On success it leaves edit mode and increments reloadKey.
 * The saving flag disables the save button while a request is in flight.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.Result
import com.briberel.mobile.data.MeetingMinutes
import com.briberel.mobile.rebuild.theme.KpnColors
import com.briberel.mobile.rebuild.ui.KpnButton
import com.briberel.mobile.rebuild.ui.LoadState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
internal fun ColumnScope.MeetingMinutesActions(
    scope: CoroutineScope,
    state: MutableState<LoadState<MinutesData>>,
    message: MutableState<String?>,
    saving: MutableState<Boolean>,
    editing: MutableState<Boolean>,
    reloadKey: MutableState<Int>,
    id: Int,
    client: ApiClient,
    content: MutableState<String>,
    summary: MutableState<String>,
    published: MutableState<Boolean>,
) {
    // Shows the latest save result or error text, and adds the spacer only when there is a
    // message.
    message.value?.let { Text(it, color = KpnColors.muted, style = MaterialTheme.typography.bodyMedium); Spacer(Modifier.height(8.dp)) }

    // Exactly one button is shown, so saving can only start after Edit minutes has set editing to
    // true.
    if (editing.value) {
        KpnButton(
            "Save minutes",
            onClick = {
                // Saving only makes sense once the minutes have been loaded
                val current = state.value as? LoadState.Data<MinutesData>
                if (current != null) {
                    // This is set before the coroutine starts, so the next recomposition disables
                    // the button and a second tap cannot launch another save.
                    saving.value = true
                    scope.launch {
                        // With no minutes saved yet, a new record for this event is built; the
                        // copy below pins event to id either way.
                        val base = current.value.minutes ?: MeetingMinutes(event = id)
                        // Only event, content, summary and is_published are replaced; copy carries
                        // every other field of the stored minutes, such as attendees_present,
                        // through unchanged.
                        val updated = base.copy(
                            event = id,
                            content = content.value,
                            summary = summary.value,
                            is_published = published.value,
                        )
                        // On success the message becomes "Saved.", editing ends and reloadKey goes
                        // up by one; on Err the error text is shown and edit mode stays on, so the
                        // user can retry.
                        when (val r = client.safe { client.api.saveMinutes(id, updated) }) {
                            is Result.Ok -> { message.value = "Saved."; editing.value = false; reloadKey.value += 1 }
                            is Result.Err -> message.value = r.message
                        }
                        // This is cleared after both outcomes so the save button is enabled again.
                        saving.value = false
                    }
                }
            },
            modifier = Modifier.fillMaxWidth(),
            enabled = !saving.value,
        )
    } else {
        KpnButton("Edit minutes", onClick = { editing.value = true }, modifier = Modifier.fillMaxWidth())
    }
}
