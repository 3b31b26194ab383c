/*
 * Holds one user's profile, location and access data as decoded from JSON, with two computed
 * labels built from those fields for display.
 */
package com.briberel.mobile.data

import com.squareup.moshi.JsonClass

/**
 * Moshi generates the adapter, and the defaults fill any missing keys; a missing tier takes the
 * value of role, so it becomes "GENERAL" when both are missing.
 */
@JsonClass(generateAdapter = true)
data class UserDto(
    val id: Int = 0,
    val username: String = "",
    val email: String = "",
    val facebook_url: String = "",
    val twitter_url: String = "",
    val instagram_url: String = "",
    val tiktok_url: String = "",
    val first_name: String = "",
    val last_name: String = "",
    val phone: String = "",
    val bio: String = "",
    val photo: String? = null,
    val gender: String? = null,
    val role: String = "GENERAL",
    val tier: String = role,
    val zone: Int? = null,
    val zone_name: String? = null,
    val lga: Int? = null,
    val lga_name: String? = null,
    val ward: Int? = null,
    val ward_name: String? = null,
    val role_definition: Int? = null,
    val role_title: String? = null,
    val seat_number: Int? = null,
    val status: String = "PENDING",
    val reporter_level: String = "MEMBER",
    val is_trusted_reporter: Boolean = false,
    val telegram_membership: TelegramMembership? = null,
    val access: AccessState = AccessState(),
    val dashboard: String = "member",
    val capabilities: List<String> = emptyList(),
    val mobile_tools: List<String> = emptyList(),
) {
    /**
     * The names are joined with a space and then trimmed, so "Ada" and "" gives "Ada", and two
     * blank names fall back to username.
     */
    val displayName: String
        get() = "$first_name $last_name".trim().ifBlank { username }

    /**
     * The match on tier is exact and case-sensitive, so any unlisted tier, including the default
     * "GENERAL", gives "KPN membership".
     */
    val jurisdictionLabel: String
        get() = when (tier) {
            "WARD" -> ward_name ?: "Ward not assigned"
            "LGA" -> lga_name ?: "LGA not assigned"
            "ZONAL" -> zone_name ?: "Zone not assigned"
            "STATE" -> "Kebbi State"
            else -> "KPN membership"
        }
}
