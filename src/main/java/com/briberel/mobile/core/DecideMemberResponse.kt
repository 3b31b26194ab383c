/*
 * Wraps the decision string in MemberDecision, then calls api.decideMember for that id.
 */
package com.briberel.mobile.core

import com.briberel.mobile.data.MemberDecision

suspend fun AppViewModel.decideMemberResponse(id: Int, decision: String) = api.decideMember(id, MemberDecision(decision))
