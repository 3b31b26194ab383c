/*
 * Holds one donation record read from JSON; absent fields take these defaults, so status starts as
 * UNVERIFIED.
 */
package com.briberel.mobile.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Donation(
    val id: Int = 0,
    val donor_name: String = "",
    val amount: String = "0",
    val reference: String = "",
    val notes: String = "",
    val status: String = "UNVERIFIED",
    val created_at: String? = null
)
