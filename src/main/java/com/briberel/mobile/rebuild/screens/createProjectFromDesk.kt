/*
 * Asks the repository to create a project from a desk record, then writes the outcome into Compose
 * state that the screen observes.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.runtime.MutableState

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.Result
import com.briberel.mobile.rebuild.core.StaffRepository
import com.briberel.mobile.rebuild.data.ProjectFromDeskResponse

/**
 * Both branches clear busy, but success sets only created and failure sets only error, so neither
 * clears a value left by an earlier call.
 */
internal suspend fun createProjectFromDesk(client: ApiClient, kind: String, pk: Int, busy: MutableState<Boolean>, created: MutableState<ProjectFromDeskResponse?>, error: MutableState<String?>) {
    when (val r = StaffRepository.projectFromDesk(client,kind, pk)) {
        is Result.Ok -> { busy.value = false; created.value = r.value }
        // A field-level error takes precedence over the general message.
        is Result.Err -> { busy.value = false; error.value = r.fields.values.firstOrNull() ?: r.message }
    }
}
