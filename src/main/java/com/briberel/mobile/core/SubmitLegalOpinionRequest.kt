/*
 * Sends request through the API's submitLegalOpinion call, keyed by the given id.
 */
package com.briberel.mobile.core

import com.briberel.mobile.data.LegalOpinionRequest

internal suspend fun submitLegalOpinionRequest(model: AppViewModel, id: Int, request: LegalOpinionRequest) =
    model.api.submitLegalOpinion(id, request)
