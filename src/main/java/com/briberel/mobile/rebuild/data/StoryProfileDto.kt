/*
 * Holds the text of one story profile as a Moshi-mapped data class. Every property is a non-null
 * String that defaults to empty when the JSON leaves its key out.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

/**
 * With generateAdapter set, Moshi uses the code-generated StoryProfileDtoJsonAdapter rather than
 * reflecting over the class.
 */
@JsonClass(generateAdapter = true)
data class StoryProfileDto(
    val kind: String = "",
    val kind_label: String = "",
    val why_it_matters: String = "",
    val who_is_affected: String = "",
    val what_is_unknown: String = "",
    val what_to_watch: String = "",
    val who_contributed: String = "",
    val impact_category: String = "",
    val impact_category_label: String = "",
    val signal_observation: String = "",
    val signal_confidence: String = "",
    val signal_confidence_label: String = "",
    val signal_horizon: String = "",
    val signal_change_condition: String = "",
    val signal_category: String = "",
    val signal_category_label: String = "",
)
