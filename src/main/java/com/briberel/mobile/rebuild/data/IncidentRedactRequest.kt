/*
 * Moshi-serialized value holding a single passage string.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class IncidentRedactRequest(val passage: String)
