/*
 * Holds eight text fields, each defaulting to an empty string, plus optional projections
 * defaulting to null, which Moshi maps to and from JSON under the same keys.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SignalQuestions(
    val what_we_are_seeing: String = "",
    val what_evidence_is_available: String = "",
    val who_could_be_affected: String = "",
    val why_it_matters_to_kebbi: String = "",
    val analyst_judgment: String = "",
    val what_remains_uncertain: String = "",
    val what_would_change_this_assessment: String = "",
    val what_kpn_is_watching_next: String = "",
    val projections: SignalProjections? = null,
)
