/*
 * Copies the picked image into the app cache on the IO dispatcher, wraps it as a multipart part
 * named "image", and sends it through the client's upload call, returning the server's string map.
 */
package com.briberel.mobile.rebuild.screens

import android.content.Context
import android.net.Uri
import com.briberel.mobile.core.ApiClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

suspend fun requestArticleImageUpload(client: ApiClient, context: Context, uri: Uri): Map<String, String> {
    // Any failure to read the Uri is thrown here and propagates to the caller.
    val file = withContext(Dispatchers.IO) { writeImageToCache(context, uri) }
    val part = MultipartBody.Part.createFormData("image", file.name, file.asRequestBody("image/*".toMediaTypeOrNull()))
    return client.api.uploadArticleImage(part)
}
