/*
 * Uploads content from a URI as multipart form data, with text title, description and type parts,
 * through the model's API client.
 */
package com.briberel.mobile.core

import android.content.Context
import android.net.Uri

import com.briberel.mobile.data.MediaItem

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

/** Uploads a media file together with its title, description and type. */
internal class UploadMediaCall(
    private val model: AppViewModel,
    private val contentUri: Uri,
    private val mediaTitle: String,
    private val mediaDescription: String,
    private val mediaType: String,
) {
    suspend operator fun invoke(): MediaItem {
        val app: Context = model.application
        // Turns the URI's content into the part named "file", read through the application
        // context.
        val part: MultipartBody.Part = uploadPart(app, contentUri, "file")
        // Each text field becomes its own text/plain part, so the server receives them as separate
        // form fields.
        val title = mediaTitle.toRequestBody("text/plain".toMediaType())
        val description = mediaDescription.toRequestBody("text/plain".toMediaType())
        val kind = mediaType.toRequestBody("text/plain".toMediaType())
        return model.api.uploadMedia(part, title, description, kind)
    }
}
