/*
 * Confirms that the member record returned after an approve or reject request shows the requested
 * outcome, and only then updates AppState.
 */
package com.briberel.mobile.core

import com.briberel.mobile.data.Member

fun confirmedMemberDecision(id: Int, decision: String, member: Member): Result<Member> {
    val expected = when (decision) {
        "approve" -> "VERIFIED"
        "reject" -> "REJECTED"
        else -> null
    }
    // For example, "approve" passes only when the same id now has status VERIFIED; any other
    // decision string always fails.
    return if (expected == null || member.id != id || member.status != expected) {
        Result.Err("unconfirmed_decision", "KPN did not confirm the requested membership change. Refresh the member record before trying again.")
    } else Result.Ok(member)
}

/**
 * Drops the member from the list, selects the returned record, clears busy and removes only the
 * "member_decision" error.
 */
fun AppState.stateAfterConfirmedMemberDecision(member: Member): AppState = copy(
    members = members.filterNot { it.id == member.id },
    selectedMember = member,
    busy = false,
    errors = errors - "member_decision"
)
