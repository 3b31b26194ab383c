package com.briberel.mobile.rebuild.screens

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import com.briberel.mobile.core.ApiClient
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/** Me, profile and settings (issue area: s15, s58–s61, s150, s204, s212–s214). */

/**
 * Uploads the picked profile photo with the profile's form fields (blank ones left out); the
 * saving flag is cleared whatever the outcome.
 */
internal suspend fun Scr58EditProfilePhotoPicker111(
    client: ApiClient, context: Context, uri: Uri,
    gender: MutableState<String>, maritalStatus: MutableState<String>, idProofType: MutableState<String>,
    country: MutableState<String>, savingPhoto: MutableState<Boolean>,
    road: MutableState<String>, city: MutableState<String>, zip: MutableState<String>,
) {
    val fields = mapOf(
        "gender" to gender, "marital_status" to maritalStatus, "id_proof_type" to idProofType,
        "country" to country, "road" to road, "city" to city, "zip" to zip,
    ).filterValues { it.value.isNotBlank() }.mapValues { (_, v) -> v.value.toRequestBody("text/plain".toMediaType()) as RequestBody }
    client.safe {
        val type = context.contentResolver.getType(uri) ?: "image/jpeg"
        val bytes = context.contentResolver.openInputStream(uri)!!.use { it.readBytes() }
        client.api.updateProfilePhoto(fields, MultipartBody.Part.createFormData("photo", "photo.jpg", bytes.toRequestBody(type.toMediaType())))
    }
    savingPhoto.value = false
}
