/*
 * Turns a resource's text values and file Uris into multipart pieces and sends them to the API,
 * creating when id is null and editing otherwise.
 */
package com.briberel.mobile.core

import android.net.Uri
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

internal suspend fun saveResourceRequest(
    model: AppViewModel,
    id: Int?,
    values: Map<String, String>,
    files: Map<String, Uri>,
    kind: String
) = run {
    // New resources only send fields that were filled in; edits send every field.
    val cleanState = if (id == null) values.filterValues { it.isNotBlank() } else values
    val textFields = cleanState.mapValues { it.value.toRequestText() }
    // Each entry of files yields one upload part whose form field name is its map key.
    val fileParts = files.map { (key, uri) -> uploadPart(model.application, uri, key) }
    if (id == null) {
        model.api.createResource(kind, textFields, fileParts)
    } else {
        model.api.editResource(kind, id, textFields, fileParts)
    }
}

private fun String.toRequestText() = this.toRequestBody("text/plain".toMediaType())
