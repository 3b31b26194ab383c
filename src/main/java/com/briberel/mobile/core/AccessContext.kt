package com.briberel.mobile.core

import com.briberel.mobile.data.UserDto

/**
 * The user fields that make up an access context: id, the canonical
 * status/tier/role, dashboard choice, zone scope, capabilities and tools.
 */
fun accessContextKey(u: UserDto): List<Any?> =
    listOf(
        u.id, u.status, u.tier, u.role_definition, u.dashboard, u.zone, u.lga, u.ward,
        u.capabilities, u.mobile_tools, u.access,
    )

/**
 * Users match only when every listed field is equal, compared entry by entry with equals.
 */
fun sameAccessContext(a: UserDto, b: UserDto): Boolean = accessContextKey(a) == accessContextKey(b)
