/*
 * Holds two projection strings for a signal, each defaulting to empty.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SignalProjections(val forward_looking: String = "", val horizon: String = "")
