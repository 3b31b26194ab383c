package com.briberel.mobile.core

// Context-fill the role values the server returns as {{ user.* }}
// template strings, for display.

/** Expand a responsibility string's {{ user.lga.name }} /
 *  {{ user.ward.name }} placeholders and strip its numbered prefix.
 */
fun roleResponsibility(
    text: String,
    lga: String?,
    ward: String?,
): String {
    // Matches only the exact spaced placeholder. A null or blank name gives, for example,
    // "Coordinate {{ user.lga.name }} LGA" → "Coordinate your assigned LGA".
    val lgaFilled = text.replace("{{ user.lga.name }}", lga?.takeIf { it.isNotBlank() } ?: "your assigned")
    // The prefix strip runs after both fills. Without a multiline flag, "^" matches only the start
    // of the whole string, so numbers on later lines stay.
    val wardFilled = lgaFilled.replace("{{ user.ward.name }}", ward?.takeIf { it.isNotBlank() } ?: "your assigned")
    // Strip a leading numbered prefix ("1  ", "12 ") if still present.
    return wardFilled.replace(Regex("^\\d+\\s+"), "")
}

/** Human label for the hierarchy tier. */
fun membershipTierLabel(tier: String): String = when (tier) {
    "LGA" -> "LGA"
    "WARD" -> "Ward"
    "STATE" -> "State"
    "ZONAL" -> "Senatorial"
    "GENERAL" -> "General Member"
    else -> tier
}

/** A dashboard jurisdiction line — falls back so a blank value or the
 *  "N/A" sentinel never renders as-is. */
fun dashboardJurisdiction(value: String?, fallback: String): String =
    if (value.isNullOrBlank() || value == "N/A") fallback else value
