package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

/** Write payload for a promise status change (status + optional note). */
@JsonClass(generateAdapter = true)
data class PromiseStatusRequest(val status: String, val note: String = "")
