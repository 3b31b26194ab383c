/*
 * Carries a review action and optional notes, converted to and from JSON through Moshi.
 */
package com.briberel.mobile.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReportReview(val action: String, val notes: String = "")
