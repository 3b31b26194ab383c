/*
 * Builds and sends the multipart profile-photo update. The picked image is first copied to a cache
 * file on Dispatchers.IO. The current name, phone and bio become plain-text parts, and the file
 * becomes the "photo" part. The server's updated ProfileDto is returned.
 */
package com.briberel.mobile.rebuild.screens

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.data.ProfileDto
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

internal class ProfilePhotoUpload(
    private val client: ApiClient,
    private val context: Context,
    private val uri: Uri,
    private val firstName: MutableState<String>,
    private val lastName: MutableState<String>,
    private val phone: MutableState<String>,
    private val bio: MutableState<String>,
) {
    suspend fun run(): ProfileDto {
        val file = withContext(Dispatchers.IO) {
            ProfilePhotoFileCopy(context, uri).copyToCache()
        }
        // These values are read from the states when run is called, so the request carries
        // whatever is typed in the form at that moment.
        val fields = mapOf(
            "first_name" to firstName.value.toRequestBody("text/plain".toMediaTypeOrNull()),
            "last_name" to lastName.value.toRequestBody("text/plain".toMediaTypeOrNull()),
            "phone" to phone.value.toRequestBody("text/plain".toMediaTypeOrNull()),
            "bio" to bio.value.toRequestBody("text/plain".toMediaTypeOrNull()),
        )
        val photo = MultipartBody.Part.createFormData(
            "photo",
            file.name,
            file.asRequestBody("image/*".toMediaTypeOrNull()),
        )
        // finally removes the cached copy whether the API call returns or throws, so no temporary
        // photo files are left behind.
        return try {
            client.api.updateProfilePhoto(fields, photo)
        } finally {
            file.delete()
        }
    }
}
