/*
 * Sends a registration as a multipart form, with each non-null request field as a plain-text part
 * next to the uploaded photo.
 */
package com.briberel.mobile.core

import android.net.Uri
import com.briberel.mobile.data.RegistrationRequest
import com.briberel.mobile.data.UserDto
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Moshi turns the request into JSON and reads it back as a map, so numbers come back as doubles.
 * For example, 25.0 is sent as "25" while 2.5 stays "2.5", and null fields are left out of the
 * form.
 */
suspend fun AppViewModel.registerWithPhoto(body: RegistrationRequest, photo: Uri): UserDto {
    // Whole-number doubles from the JSON round trip are sent as plain integers
    val obj = client.moshi.adapter(RegistrationRequest::class.java).toJson(body).let { client.moshi.adapter(Map::class.java).fromJson(it) as Map<String, Any?> }
        .mapNotNull { (k, v) -> v?.let { k to it } }
        .associate { (k, v) -> k to (if (v is Double && v % 1.0 == 0.0) v.toInt().toString() else v.toString()).toRequestBody("text/plain".toMediaType()) }
    // The photo goes in a part named photo, and the created user is returned.
    return api.registerPhoto(obj, uploadPart(application, photo, "photo", true))
}
