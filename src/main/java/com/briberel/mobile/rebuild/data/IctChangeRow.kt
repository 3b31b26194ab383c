/*
 * Holds one holder-change record; defaults let it be built when JSON keys are missing.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class IctChangeRow(
    val id: Int = 0,
    val previous_holder: String? = null,
    val new_holder: String? = null,
    val changed_by: String? = null,
    val created_at: String? = null,
)
