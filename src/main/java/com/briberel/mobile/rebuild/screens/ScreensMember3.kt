package com.briberel.mobile.rebuild.screens

import androidx.compose.runtime.MutableState
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.data.CommunityOutreach
import com.briberel.mobile.data.ProgramItem
import java.util.Locale

public suspend fun submitProgrammeResult(client: ApiClient, kind: MutableState<String>, title: MutableState<String>, description: MutableState<String>, startDate: MutableState<String>): ProgramItem {
    // kind is sent raw and also upper-cased with Locale.ROOT for wing, so "youth" becomes "YOUTH"
    // whatever the device locale. A blank start date is sent as null.
    return client.api.createProgram(kind.value, ProgramItem(
        title = title.value.trim(),
        description = description.value.trim(),
        wing = kind.value.uppercase(Locale.ROOT),
        status = "PLANNED",
        startDate = startDate.value.trim().takeIf { it.isNotBlank() },
    ))
}

public suspend fun createOutreachResult(client: ApiClient, title: MutableState<String>, type: MutableState<String>, date: MutableState<String>, location: MutableState<String>, notes: MutableState<String>): CommunityOutreach {
    // type is not trimmed. A blank date stays an empty string rather than null.
    return client.api.createOutreach(CommunityOutreach(
        title = title.value.trim(),
        type = type.value,
        status = "PLANNED",
        date = date.value.trim(),
        location = location.value.trim(),
        notes = notes.value.trim(),
    ))
}
