package com.briberel.mobile.core

/** Route to open for a notification, with its optional event and notification id. */
data class NotificationDeepLink(
    val route: String,
    val event: String? = null,
    val notificationId: Int? = null,
)
