/*
 * Posts the given outreach record through the model's API client and returns the API's reply.
 */
package com.briberel.mobile.core

import com.briberel.mobile.data.CommunityOutreach

internal class SubmitOutreachCall(
    private val model: AppViewModel,
    private val payload: CommunityOutreach,
) {
    suspend operator fun invoke(): CommunityOutreach = model.api.createOutreach(payload)
}
