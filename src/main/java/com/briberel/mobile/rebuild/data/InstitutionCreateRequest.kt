/*
 * Moshi-serialized institution data in which every field except name has a default.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class InstitutionCreateRequest(
    val name: String,
    val kind: String = "AGENCY",
    val contact_note: String = "",
    val notes: String = "",
)
