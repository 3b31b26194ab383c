/*
 * Wrapper for JSON shaped as an object holding a single error entry.
 */
package com.briberel.mobile.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiErrorEnvelope(
    val error: ApiError
)
