/*
 * Streams a downloaded ID tag PDF into a per-user cache file, then writes a marker file holding
 * the save time.
 */
package com.briberel.mobile.rebuild.screens

import android.content.Context

import com.briberel.mobile.core.Result

import java.io.File
import java.io.FileOutputStream

import kotlin.io.copyTo
import kotlin.io.use
import kotlin.io.writeText

import okhttp3.ResponseBody

/**
 * Result must be Result.Ok, or the cast throws; use closes both streams even when copying fails.
 */
internal suspend fun savePdfToFile(
    userId: Int, result: Result<ResponseBody>, now: Long, context: Context
): File {
    val file = cachePdfFile(context, userId)
    // Creates any missing parent directories before the output stream opens the file.
    file.parentFile?.mkdirs()
    (result as Result.Ok<ResponseBody>).value.byteStream().use { input ->
        FileOutputStream(file).use { output -> input.copyTo(output) }
    }
    // The marker file records when the PDF was cached.
    cacheMarkerFile(context, userId).writeText(now.toString())
    return file
}
