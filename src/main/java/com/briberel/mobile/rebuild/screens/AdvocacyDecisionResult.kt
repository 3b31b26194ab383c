/*
 * Sends an approve or reject decision with the trimmed note for a campaign, upper-casing the
 * decision first, and returns the campaign the server sends back.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.runtime.MutableState

import com.briberel.mobile.data.Advocacy
import com.briberel.mobile.rebuild.core.RebuildServices
import com.briberel.mobile.rebuild.data.AdvocacyDecisionRequest

suspend fun advocacyDecisionResult(campaign: Advocacy, decision: String, note: MutableState<String>): Advocacy {
    return RebuildServices.api.advocacyDecision(campaign.id, AdvocacyDecisionRequest(decision.uppercase(), note.value.trim()))
}
