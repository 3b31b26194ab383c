/*
 * Holds one archive section's kind and label, both defaulting to empty strings.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ArchiveSection(
    val kind: String = "",
    val label: String = "",
)
