package com.briberel.mobile.core

import android.content.Context
import android.net.Uri

/** Uploads an image for use in an article body. */
internal class UploadArticleBodyImageCall(
    private val model: AppViewModel,
    private val imageUri: Uri,
) {
    suspend operator fun invoke(): Map<String, String> {
        val app: Context = model.application
        // Caps the image at 2 * 1024 * 1024 = 2,097,152 bytes; the part is named image.
        val part = uploadPart(app, imageUri, "image", maxBytes = 2 * 1024 * 1024)
        return model.api.uploadArticleImage(part)
    }
}
