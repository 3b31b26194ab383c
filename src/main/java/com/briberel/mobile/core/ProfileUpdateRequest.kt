/*
 * Updates the profile through one of two API calls, each returning a ProfileDto.
 */
package com.briberel.mobile.core

import android.content.Context
import android.net.Uri

import com.briberel.mobile.data.KpnApi
import com.briberel.mobile.data.ProfileDto

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

class ProfileUpdateRequest(private val api: KpnApi, private val context: Context, private val photo: Uri?, private val values: Map<String, String>) {
  /**
   * With no photo the map goes as is to updateProfile; with a photo, each value becomes a
   * text/plain body so it can travel with the uploaded part.
   */
  suspend operator fun invoke(): ProfileDto = if (photo == null) api.updateProfile(values) else {
    val map = values.mapValues { it.value.toRequestBody("text/plain".toMediaType()) }
    api.updateProfilePhoto(map, uploadPart(context, photo, "photo", true))
  }
}
