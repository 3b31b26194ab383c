package com.briberel.mobile.core

/**
 * A null or non-numeric recipient never matches, because toIntOrNull yields null while userId is
 * non-null.
 */
object PushDisplayPolicy {
    /**
     * A push is shown only with an access token present and when its recipient
     * matches the current, valid user id.
     */
    fun allows(
        accessPresent: Boolean,
        userId: Int?,
        recipient: String?,
    ): Boolean = accessPresent && userId != null && userId > 0 &&
        recipient?.toIntOrNull() == userId
}
