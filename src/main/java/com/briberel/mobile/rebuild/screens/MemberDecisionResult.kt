package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.data.Member
import com.briberel.mobile.data.MemberDecision

/** Sends an approve/reject decision for the member and returns the updated member. */
suspend fun memberDecisionResult(
    client: ApiClient,
    member: Member,
    action: String,
): Member =
    client.api.decideMember(member.id, MemberDecision(action, null))
