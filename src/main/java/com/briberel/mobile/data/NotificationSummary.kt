/*
 * Holds the unread notification count, which defaults to zero when built without one.
 */
package com.briberel.mobile.data

data class NotificationSummary(
    val unread_count: Int = 0
)
