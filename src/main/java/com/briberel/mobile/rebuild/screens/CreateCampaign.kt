/*
 * Builds an Advocacy from the current form states and sends it through api.create, returning that
 * call's result. The active flag becomes is_active on the record.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.runtime.MutableState
import com.briberel.mobile.data.Advocacy

internal suspend fun createCampaign(api: AdvocacyCreateApi, active: Boolean, title: MutableState<String>, objective: MutableState<String>, evidence: MutableState<String>, action: MutableState<String>): Advocacy {
    // Every text value is trimmed before sending, and the evidence field is stored under
    // background.
    val advocacy = Advocacy(title = title.value.trim(), objective = objective.value.trim(), background = evidence.value.trim(), proposed_action = action.value.trim(), is_active = active)
    
    return api.create(advocacy)
}
