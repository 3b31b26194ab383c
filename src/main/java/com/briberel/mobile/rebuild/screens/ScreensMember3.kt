/*
 * Builds request bodies from form states, sends them through the client's API and returns the
 * object the server answers with. Both calls trim the free-text fields and fix the status to
 * PLANNED. Nothing is caught here, so API failures propagate to the caller.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.runtime.MutableState
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.data.CommunityOutreach
import com.briberel.mobile.data.ProgramItem
import java.util.Locale

public suspend fun submitProgrammeResult(client: ApiClient, kind: MutableState<String>, title: MutableState<String>, description: MutableState<String>, startDate: MutableState<String>): ProgramItem {
    // kind goes in the path only. A blank start date is sent as null.
    return client.api.createProgram(kind.value, ProgramItem(
        title = title.value.trim(),
        description = description.value.trim(),
        status = "PLANNED",
        start_date = startDate.value.trim().takeIf { it.isNotBlank() },
    ))
}

/**
 * Unlike the programme call, the date is trimmed but never turned into null, so a blank date is
 * sent as an empty string. The title fills the organization field, and type is sent untrimmed.
 */
public suspend fun createOutreachResult(client: ApiClient, title: MutableState<String>, type: MutableState<String>, date: MutableState<String>, location: MutableState<String>, notes: MutableState<String>): CommunityOutreach {
    return client.api.createOutreach(CommunityOutreach(
        organization = title.value.trim(),
        engagement_type = type.value,
        status = "PLANNED",
        date = date.value.trim(),
        location = location.value.trim(),
        notes = notes.value.trim(),
    ))
}
