/*
 * Carries a contact message's name, email and message text as required strings.
 */
package com.briberel.mobile.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ContactRequest(
    val name: String,
    val email: String,
    val message: String,
)
