/*
 * Builds the update payload from the current field values, trims each one, and returns the profile
 * from the client's updateProfile call.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.runtime.MutableState
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.data.ProfileDto

suspend fun updateProfileCall(client: ApiClient, firstName: MutableState<String>, lastName: MutableState<String>, phone: MutableState<String>, bio: MutableState<String>): ProfileDto {
    // For example, " Ann " is sent as "Ann".
    val payload = mapOf("first_name" to firstName.value.trim(), "last_name" to lastName.value.trim(), "phone" to phone.value.trim(), "bio" to bio.value.trim())
    return client.api.updateProfile(payload)
}
