package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.data.KpnApi
import com.briberel.mobile.data.Member
import com.briberel.mobile.data.MemberDecision
import com.briberel.mobile.data.MemberTransferBody

/** Sends an approve/reject decision for the member and returns the updated member. */
suspend fun memberDecisionResult(
    client: ApiClient,
    member: Member,
    action: String,
): Member =
    client.api.decideMember(member.id, MemberDecision(action, null))

// The member detail's (s67) decisions: the same members/{id}/decision/ call as s70.
suspend fun KpnApi.approveMember(id: Int): Member = decideMember(id, MemberDecision("approve"))
suspend fun KpnApi.rejectMember(id: Int): Member = decideMember(id, MemberDecision("reject"))

/** A transfer goes through the server's "transfer" administration action. */
suspend fun KpnApi.transferMember(id: Int, body: MemberTransferBody): Member =
    administerMember(id, mapOf("action" to "transfer", "district" to body.district))
