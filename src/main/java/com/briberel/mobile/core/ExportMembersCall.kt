package com.briberel.mobile.core

import android.net.Uri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Stream the members list in [format] to [destination]. The body is copied on
 * `Dispatchers.IO`. Returns the byte count for the success message.
 */
internal suspend fun AppViewModel.exportMembersCall(format: String, destination: Uri): Long {
    val body = api.memberExport(format)
    // The request runs on the caller's context; only the blocking copy to the document moves to
    // IO.
    return withContext(Dispatchers.IO) { exportMembersWrite(body, destination) }
}
