/*
 * Reads a content Uri fully into memory on the IO dispatcher and wraps it as a multipart form
 * part. Plain files keep the resolver's MIME type and a sanitized display name. Photos are
 * downsampled by a power of two, rotated or flipped according to EXIF orientation, and re-encoded
 * as JPEG under 400 KB. Oversized or unreadable input throws IllegalArgumentException or
 * IllegalStateException with a user-facing message.
 */
package com.briberel.mobile.core

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap
import androidx.exifinterface.media.ExifInterface
import java.io.ByteArrayOutputStream
import kotlin.math.max
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

suspend fun uploadPart(
    context: Context,
    uri: Uri,
    field: String,
    photo: Boolean = false,
    maxBytes: Int = 20 * 1024 * 1024,
): MultipartBody.Part = withContext(Dispatchers.IO) {
    val resolver = context.contentResolver
    val original = resolver.openInputStream(uri)?.use { input ->
        ByteArrayOutputStream().use { output ->
            val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
            while (true) {
                val count = input.read(buffer)
                if (count < 0) break
                output.write(buffer, 0, count)
                // The size is checked after each chunk, so reading stops as soon as maxBytes is
                // passed instead of buffering the whole stream; with the default limit the message
                // says 20 MB.
                if (output.size() > maxBytes) {
                    throw IllegalArgumentException("Choose a file smaller than ${maxBytes / 1024 / 1024} MB.")
                }
            }
            output.toByteArray()
        }
    } ?: throw IllegalStateException("Unable to read the selected file.")
    val requestedMime = resolver.getType(uri) ?: "application/octet-stream"
    // Lookup failures are swallowed. The name is cut to its last path segment, characters other
    // than letters, digits, dot, underscore and dash become underscores, and it is capped at 100
    // characters. A missing or blank result falls back to attachment plus the MIME extension, or
    // bin.
    val name = runCatching {
        resolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)
            ?.use { cursor -> if (cursor.moveToFirst()) cursor.getString(0) else null }
    }.getOrNull()
        ?.substringAfterLast('/')
        ?.substringAfterLast('\\')
        ?.replace(Regex("[^a-zA-Z0-9._-]"), "_")
        ?.take(100)
        ?.takeIf { it.isNotBlank() }
        ?: "attachment.${MimeTypeMap.getSingleton().getExtensionFromMimeType(requestedMime) ?: "bin"}"

    val (mime, bytes) = if (photo) {
        if (!requestedMime.startsWith("image/")) throw IllegalArgumentException("Choose an image for your profile photo.")
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        // A bounds-only decode reads the dimensions without allocating pixels; non-positive sizes
        // mean the bytes did not decode as an image.
        BitmapFactory.decodeByteArray(original, 0, original.size, bounds)
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) throw IllegalArgumentException("Unable to read this image.")
        // Smallest power-of-two sample size that brings the longer side down to 1600 px.
        val sample = generateSequence(1) { it * 2 }.first { max(bounds.outWidth, bounds.outHeight) / it <= 1600 }
        // For a 4000×3000 image, 4000/2 = 2000 exceeds 1600 but 4000/4 = 1000 does not, so the
        // sample is 4 and the decode yields about 1000×750.
        val decoded = BitmapFactory.decodeByteArray(
            original,
            0,
            original.size,
            BitmapFactory.Options().apply { inSampleSize = sample },
        ) ?: throw IllegalStateException("Unable to decode this image.")
        // Unreadable EXIF data is treated as normal orientation, so no transform is applied.
        val orientation = runCatching {
            ExifInterface(original.inputStream()).getAttributeInt(
                ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL,
            )
        }.getOrDefault(ExifInterface.ORIENTATION_NORMAL)
        val rotation = Matrix().apply {
            when (orientation) {
                ExifInterface.ORIENTATION_ROTATE_90 -> setRotate(90f)
                ExifInterface.ORIENTATION_ROTATE_180 -> setRotate(180f)
                ExifInterface.ORIENTATION_ROTATE_270 -> setRotate(-90f)
                ExifInterface.ORIENTATION_FLIP_HORIZONTAL -> setScale(-1f, 1f)
                ExifInterface.ORIENTATION_FLIP_VERTICAL -> setScale(1f, -1f)
                // Transpose and transverse combine a quarter turn with a horizontal mirror, and
                // postScale applies the mirror after the rotation.
                ExifInterface.ORIENTATION_TRANSPOSE -> {
                    setRotate(90f)
                    postScale(-1f, 1f)
                }
                ExifInterface.ORIENTATION_TRANSVERSE -> {
                    setRotate(-90f)
                    postScale(-1f, 1f)
                }
            }
        }
        // The bitmap is copied only for a non-identity transform, and the source is recycled only
        // when createBitmap returned a new object.
        val oriented = if (rotation.isIdentity) decoded else Bitmap.createBitmap(
            decoded,
            0,
            0,
            decoded.width,
            decoded.height,
            rotation,
            true,
        ).also { if (it !== decoded) decoded.recycle() }
        // Lower the JPEG quality step by step, down to 30, until the photo fits 400 KB.
        val output = ByteArrayOutputStream()
        var quality = 90
        while (true) {
            output.reset()
            oriented.compress(Bitmap.CompressFormat.JPEG, quality, output)
            // Quality steps through 90, 80 and so on down to 30, for at most seven encodes. At 30
            // the loop stops even if the photo is still too large, and the check below then
            // rejects it.
            if (output.size() <= 400 * 1024 || quality <= 30) break
            quality -= 10
        }
        // The encoded bytes are already in output, so the bitmap's pixel memory is released here.
        oriented.recycle()
        if (output.size() > 400 * 1024) {
            throw IllegalArgumentException("Choose a smaller photo. The KPN limit is 400 KB.")
        }
        "image/jpeg" to output.toByteArray()
    } else {
        requestedMime to original
    }

    // Photos are always named profile.jpg; other files use the sanitized display name.
    val serverFilename = if (photo) "profile.jpg" else name
    MultipartBody.Part.createFormData(field, serverFilename, bytes.toRequestBody(mime.toMediaType()))
}
