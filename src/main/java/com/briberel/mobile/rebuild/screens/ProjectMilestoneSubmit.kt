/*
 * Posts a milestone for project id, built from the date, title and body form states, through
 * StaffRepository.projectMilestone. On success it clears all three fields and increments reloadKey
 * so the caller refetches. On failure it stores the message in error and keeps the fields for
 * another try. It resets busy in both branches but never sets it.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.runtime.MutableState

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.Result
import com.briberel.mobile.rebuild.core.StaffRepository
import com.briberel.mobile.rebuild.data.ProjectMilestoneRequest

internal suspend fun submitProjectMilestone(
    client: ApiClient,
    id: Int,
    milestoneDate: MutableState<String>,
    milestoneTitle: MutableState<String>,
    milestoneBody: MutableState<String>,
    busy: MutableState<Boolean>,
    reloadKey: MutableState<Int>,
    error: MutableState<String?>,
) {
    // Each field is read once, so edits made after this point do not reach the request.
    val request = ProjectMilestoneRequest(
        date = milestoneDate.value,
        title = milestoneTitle.value,
        body = milestoneBody.value,
    )
    when (val result = StaffRepository.projectMilestone(client, id, request)) {
        is Result.Ok -> {
            milestoneDate.value = ""
            milestoneTitle.value = ""
            milestoneBody.value = ""
            busy.value = false
            reloadKey.value = reloadKey.value + 1
        }
        is Result.Err -> {
            error.value = result.message
            busy.value = false
        }
    }
}
