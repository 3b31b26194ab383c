/*
 * Requests the mobilization export in the given format and returns the raw response body. Only
 * selections with non-blank values are sent.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.runtime.MutableState
import com.briberel.mobile.core.ApiClient
import okhttp3.ResponseBody

suspend fun mobilizationExport(
    client: ApiClient,
    selections: MutableState<Map<String, String>>,
    format: String,
): ResponseBody = client.api.mobilizationExport(
    format, selections.value.filterValues { it.isNotBlank() },
)
