package com.briberel.mobile.rebuild.screens

import androidx.compose.runtime.MutableState

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.Result
import com.briberel.mobile.data.ResourceSpec

internal suspend fun scr100ManageFormSaveAndShow(
    spec: ResourceSpec?,
    client: ApiClient,
    fieldsState: MutableState<Map<String, String>>,
    boolsState: MutableState<Map<String, Boolean>>, editingId: MutableState<Int?>,
    kind: String,
    messageState: MutableState<String?>,
    savingState: MutableState<Boolean>,
) {
    val textMap = fieldsState.value
    val boolMap = boolsState.value
    // Without a spec, an empty name list is passed to buildManageBody.
    val fieldNames = spec?.fields?.map { it.name } ?: emptyList()
    val body = buildManageBody(textMap, boolMap, fieldNames)
    val api = client.create(ManageGenericApi::class.java)
    // Success and failure both set a message, so the form stays open either way. A created item
    // becomes the one that later saves edit.
    when (val r = client.safe {
        scr100ManageFormSave(editingId.value, api, kind, body)
    }) {
        is Result.Ok  -> { messageState.value = "Saved."; (r.value["id"] as? Number)?.let { editingId.value = it.toInt() } }
        is Result.Err -> messageState.value = r.message
    }
    // Runs after either outcome, so saving is re-enabled.
    savingState.value = false
}
