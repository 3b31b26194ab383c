package com.briberel.mobile.rebuild.screens

import android.content.Context

import java.io.File

/** Returns (pdf, cached-at millis from the marker file) for a cached sheet, or null when none is saved. */
internal fun findCachedPdf(
    userId: Int,
    context: Context,
): Pair<File, Long?>? {
    val cached = cachePdfFile(context, userId)
    if (!cached.exists()) return null
    // A missing, unreadable or non-numeric marker gives a null timestamp, and the PDF is still
    // returned.
    val ts = runCatching { cacheMarkerFile(context, userId).readText().trim().toLongOrNull() }.getOrNull()
    return cached to ts
}
