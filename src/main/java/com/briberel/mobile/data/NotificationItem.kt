package com.briberel.mobile.data

/** One in-app notification; `link`/`route` and `target_type` say what a tap opens. */
data class NotificationItem(
    val id: Int = 0,
    val title: String = "",
    val message: String = "",
    val event: String = "",
    val notif_type: String = "",
    val notification_type: String? = null,
    val is_read: Boolean = false,
    val created_at: String? = null,
    val link: String? = null,
    val route: String? = null,
    val target_type: String? = null
)
