package com.briberel.mobile.core

/**
 * Client-side role policy: the user's tier, the capabilities it grants,
 * and whether Telegram is required.
 */
data class RolePolicy(
    val tier: Tier,
    val capabilities: Set<Capability>,
    val telegramRequired: Boolean,
    /** Raw server capability tokens. */
    val serverCapabilities: Set<String> = emptySet(),
)
