package com.briberel.mobile.rebuild.screens

import androidx.compose.runtime.MutableState

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.data.Member
import com.briberel.mobile.data.MemberDecision

// A blank note is sent as null
internal suspend fun scr70ReviewApplicantResult(client: ApiClient, current: Member, action: String, note: MutableState<String>): Member = client.api.decideMember(
    current.id,
    MemberDecision(action, note.value.trim().ifBlank { null }),
)
