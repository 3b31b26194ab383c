/*
 * Runs the photo upload through client.safe and writes the outcome into the screen's shared
 * Compose states. On success it stores the new photo URL and a confirmation message; on failure it
 * stores the error text and raises the error flag. The busy flag is cleared for both results
 * before either branch runs.
 */
package com.briberel.mobile.rebuild.screens

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.Result

internal class ProfilePhotoPick(
    private val client: ApiClient,
    private val context: Context,
    private val uri: Uri,
    private val firstName: MutableState<String>,
    private val lastName: MutableState<String>,
    private val phone: MutableState<String>,
    private val bio: MutableState<String>,
    private val busy: MutableState<Boolean>,
    private val photoUrl: MutableState<String?>,
    private val message: MutableState<String?>,
    private val messageIsError: MutableState<Boolean>,
) {
    suspend fun run() {
        val updated = client.safe { ProfilePhotoUpload(client, context, uri, firstName, lastName, phone, bio).run() }
        busy.value = false
        when (updated) {
            is Result.Ok -> {
                // The photo field of the ProfileDto returned by the server becomes the photo URL
                // shown on screen.
                photoUrl.value = updated.value.photo
                message.value = "Photo updated."
                messageIsError.value = false
            }
            is Result.Err -> {
                message.value = updated.message
                messageIsError.value = true
            }
        }
    }
}
