package com.briberel.mobile.core

import android.net.Uri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Stream the mobilization export to [destination] with the active filters
 * (blank values dropped). Returns the byte count for the success message.
 */
internal suspend fun AppViewModel.exportMobilizationCall(
    format: String,
    filters: Map<String, String>,
    destination: Uri,
): Long {
    // Blank or whitespace-only values are dropped: {status=" ", region="N"} sends only region.
    val params = filters.filterValues { it.isNotBlank() }
    val body = api.mobilizationExport(format, params)
    // The blocking stream copy runs on IO.
    return withContext(Dispatchers.IO) { exportMobilizationWrite(body, destination) }
}
