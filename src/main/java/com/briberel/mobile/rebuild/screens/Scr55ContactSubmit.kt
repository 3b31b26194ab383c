/*
 * Sends the contact fields through the API client's safe wrapper and writes the outcome into
 * shared state that the form reads. Both outcomes clear busy and set feedback and its error flag.
 * Only success empties the fields.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.runtime.MutableState
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.Result
import com.briberel.mobile.data.ContactRequest

/** Contact form — sends the trimmed fields and reports the outcome. */
internal data class Scr55ContactSubmit(
    val client: ApiClient,
    val name: MutableState<String>,
    val email: MutableState<String>,
    val message: MutableState<String>,
    val busy: MutableState<Boolean>,
    val feedbackError: MutableState<Boolean>,
    val feedback: MutableState<String>,
) {
    suspend operator fun invoke() {
        when (
            val result = client.safe {
                // Only the copies sent in the request are trimmed, and the fields keep any
                // surrounding spaces.
                val request = ContactRequest(
                    name.value.trim(),
                    email.value.trim(),
                    message.value.trim(),
                )
                client.api.sendContact(request)
            }
        ) {
            is Result.Ok -> {
                busy.value = false
                feedbackError.value = false
                // Uses the first non-blank of "message" and "detail", else a fixed text. For
                // example, a blank message with detail "Queued" gives "Queued".
                feedback.value = result.value["message"]?.ifBlank { null } ?: result.value["detail"]?.ifBlank { null } ?: "Message sent."
                // Only success clears the fields, so after a failed send the typed text stays.
                name.value = ""
                email.value = ""
                message.value = ""
            }
            is Result.Err -> {
                busy.value = false
                // Marks the feedback as an error and shows the client's failure message.
                feedbackError.value = true
                feedback.value = result.message
            }
        }
    }
}
