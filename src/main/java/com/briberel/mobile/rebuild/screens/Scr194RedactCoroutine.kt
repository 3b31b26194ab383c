/*
 * Sends one redact request built from the current form state and writes the outcome back into the
 * shared holders. On success the reported file_removal value becomes a result message; on failure
 * the message goes into error. Both paths close the confirmation and clear busy, which re-enables
 * the buttons that depend on it.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.runtime.MutableState
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.Result
import com.briberel.mobile.rebuild.core.StaffRepository
import com.briberel.mobile.rebuild.data.RedactRequest

internal suspend fun redactCoroutine(
    client: ApiClient, targetType: MutableState<String>, targetId: MutableState<String>, storyId: MutableState<String>,
    reason: MutableState<String>, resultText: MutableState<String?>, showConfirm: MutableState<Boolean>,
    busy: MutableState<Boolean>, error: MutableState<String?>
) {
    val redactRes = StaffRepository.redact(
        client,
        RedactRequest(
            target_type = targetType.value,
            target_id = targetId.value.toIntOrNull(),
            // a blank story id is sent as null
            story_id = storyId.value.trim().ifBlank { null },
            reason_category = reason.value
        )
    )
    when (redactRes) {
        is Result.Ok -> {
            val fr = redactRes.value.file_removal
            resultText.value = when (fr) {
                "ok" -> "Redacted. File removal verified: ok."
                "not found" -> "Redacted. File removal verified: not found."
                else -> "Redacted. No file was attached to this record."
            }
            showConfirm.value = false
            busy.value = false
        }
        is Result.Err -> { error.value = redactRes.message; showConfirm.value = false; busy.value = false }
    }
}
