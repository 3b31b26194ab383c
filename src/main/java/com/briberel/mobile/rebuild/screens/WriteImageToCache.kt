/*
 * Copies the content behind a picked Uri into a new timestamped .jpg file in the app cache
 * directory and returns that file.
 */
package com.briberel.mobile.rebuild.screens

import android.content.Context
import android.net.Uri
import java.io.File
import java.io.FileOutputStream

suspend fun writeImageToCache(context: Context, uri: Uri): File {
    val file = File(context.cacheDir, "article-image-${System.currentTimeMillis()}.jpg")
    // A null stream from the resolver falls to the elvis branch and throws, and use closes both
    // streams.
    context.contentResolver.openInputStream(uri)?.use { input ->
        FileOutputStream(file).use { output -> input.copyTo(output) }
    } ?: throw IllegalStateException("Unable to read the selected image.")
    return file
}
