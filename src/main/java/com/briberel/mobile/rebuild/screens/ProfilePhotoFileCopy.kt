/*
 * Streams the picked Uri's bytes into a new cache file, which ProfilePhotoUpload deletes after the
 * upload.
 */
package com.briberel.mobile.rebuild.screens

import android.content.Context
import android.net.Uri
import java.io.File

internal class ProfilePhotoFileCopy(
    private val context: Context,
    private val uri: Uri,
) {
    fun copyToCache(): File {
        val file = File(context.cacheDir, "profile-photo-${System.currentTimeMillis()}.jpg")
        context.contentResolver.openInputStream(uri)?.use { input ->
            file.outputStream().use { output -> input.copyTo(output) }
        } ?: error("Unable to read the selected photo.")
        return file
    }
}
