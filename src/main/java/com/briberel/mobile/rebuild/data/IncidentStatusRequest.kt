/*
 * Moshi-serialized value holding a single status string.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class IncidentStatusRequest(val status: String)
