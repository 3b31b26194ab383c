/*
 * Fetches one item of the given kind; editingId must be non-null, or it throws.
 */
package com.briberel.mobile.rebuild.screens

internal suspend fun scr100ManageFormItem(
    api: ManageGenericApi,
    kind: String,
    editingId: Int?,
): Map<String, Any?> = api.item(kind, editingId!!)
