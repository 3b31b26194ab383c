package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

/**
 * Response envelope for a candidate confirmation: the resulting `promise`
 * and the matching `candidate` row, both optional.
 */
@JsonClass(generateAdapter = true)
data class CandidateConfirmResponse(
    val promise: PromiseItem? = null,
    val candidate: PromiseCandidateRow? = null,
)
