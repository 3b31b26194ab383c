/*
 * Saves a form body: edits the item when editingId is set, otherwise creates one.
 */
package com.briberel.mobile.rebuild.screens

internal suspend fun scr100ManageFormSave(
    editingId: Int?,
    api: ManageGenericApi,
    kind: String,
    body: Map<String, Any>,
) = if (editingId != null) api.edit(kind, editingId, body) else api.create(kind, body)
