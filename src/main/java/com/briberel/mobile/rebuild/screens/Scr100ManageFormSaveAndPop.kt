/*
 * Builds a request body from the form's text and boolean state and saves it through the generic
 * manage API. On success the screen is popped and savingState is left unchanged. On failure the
 * error message is shown and savingState is reset to false.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.Result
import com.briberel.mobile.data.ResourceSpec

internal suspend fun scr100ManageFormSaveAndPop(
    spec: ResourceSpec?,
    client: ApiClient,
    nav: NavHostController,
    fieldsState: MutableState<Map<String, String>>,
    boolsState: MutableState<Map<String, Boolean>>, editingId: Int?,
    kind: String,
    messageState: MutableState<String?>,
    savingState: MutableState<Boolean>,
) {
    val textMap = fieldsState.value
    val boolMap = boolsState.value
    // A null spec or null field list gives no field names, so the body is built from an empty
    // list.
    val fieldNames = spec?.fields?.map { it.name } ?: emptyList()
    val body = buildManageBody(textMap, boolMap, fieldNames)
    val api = client.create(ManageGenericApi::class.java)
    when (val r = client.safe {
        scr100ManageFormSave(editingId, api, kind, body)
    }) {
        is Result.Ok  -> nav.popBackStack()
        is Result.Err -> { messageState.value = r.message; savingState.value = false }
    }
}
