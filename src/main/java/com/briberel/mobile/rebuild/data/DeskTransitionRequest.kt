/*
 * Moshi-adapted payload that carries an action string and an optional note.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeskTransitionRequest(
    val action: String,
    val note: String = "",
)
