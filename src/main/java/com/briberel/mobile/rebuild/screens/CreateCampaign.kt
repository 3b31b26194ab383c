package com.briberel.mobile.rebuild.screens

import androidx.compose.runtime.MutableState
import com.briberel.mobile.data.Advocacy

private suspend fun createCampaign(api: AdvocacyCreateApi, active: Boolean, title: MutableState<String>, objective: MutableState<String>, evidence: MutableState<String>, action: MutableState<String>): Advocacy {
    // Values are trimmed only in the request; the fields keep their spaces. `active` becomes
    // `isActive`.
    val advocacy = Advocacy(title = title.value.trim(), objective = objective.value.trim(), evidence = evidence.value.trim(), proposedAction = action.value.trim(), isActive = active)
    
    return api.create(advocacy)
}
