/*
 * A member chooser made of two parts: a field that shows the chosen name and opens the chooser,
 * and a dialog that searches members through RebuildApi. The dialog runs a new search each time
 * the search text changes. It keeps the latest result list and error in remembered state and hands
 * a tapped member to onPick; onDismiss belongs to the caller.
 */
package com.briberel.mobile.rebuild.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.Result
import com.briberel.mobile.data.Member
import com.briberel.mobile.rebuild.data.RebuildApi
import kotlin.jvm.internal.Ref

/** A labelled field that shows the picked member's name and opens the picker on tap. */
@Composable
internal fun MemberPickerField(label: String, valueText: String, onClick: () -> Unit) {
    Column(Modifier.fillMaxWidth()) {
        Text(label, color = com.briberel.mobile.rebuild.theme.KpnColors.muted, style = androidx.compose.material3.MaterialTheme.typography.labelMedium)
        Spacer(Modifier.height(6.dp))
        // A blank valueText shows the prompt "Choose a member" instead of an empty button.
        KpnSecondaryButton(valueText.ifBlank { "Choose a member" }, onClick, Modifier.fillMaxWidth())
    }
}

/** Searches members (first page of 50) and hands the tapped one to onPick. */
@Composable
internal fun MemberPickerDialog(client: ApiClient, title: String, onDismiss: () -> Unit, onPick: (Member) -> Unit) {
    // The API object is rebuilt only when a different client is passed.
    val api = remember(client) { client.create(RebuildApi::class.java) }
    val query = remember { mutableStateOf("") }
    val items = remember { mutableStateOf<List<Any>>(emptyList()) }
    val error = remember { mutableStateOf<String?>(null) }
    // The effect is keyed on the search text, so each edit cancels the search in flight and starts
    // a new one from page 1.
    LaunchedEffect(query.value) {
        val page = Ref.IntRef().apply { element = 1 }
        // On success the list is replaced and any earlier error is cleared. On failure the
        // previous list stays visible, with the message shown above it.
        when (val r = client.safe { memberPickerResult(api, page, query) }) {
            is Result.Ok -> { items.value = r.value.results; error.value = null }
            is Result.Err -> error.value = r.message
        }
    }
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {},
        dismissButton = { TextButton(onClick = onDismiss) { Text("Cancel") } },
        title = { Text(title) },
        text = {
            Column {
                KpnTextField("Search", query.value, { query.value = it })
                error.value?.let { Text(it, color = com.briberel.mobile.rebuild.theme.KpnColors.red) }
                val list = items.value
                LazyColumn(Modifier.heightIn(max = 360.dp)) {
                    // Rows are keyed by member id, so rows keep their identity when a new search
                    // changes the list. Each entry is cast to Member to read that id.
                    items(
                        list.size,
                        key = MemberPickerItemsKey({ (it as Member).id }, list),
                        contentType = MemberPickerItemsContentType(MemberPickerItemsDefaultContentType, list),
                    ) { index -> MemberPickerItemsContent(list, onPick)(this, index) }
                }
            }
        },
    )
}
