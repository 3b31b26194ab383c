/*
 * Marks a notification read through its own endpoint, or unread by patching is_read to false.
 */
package com.briberel.mobile.core

suspend fun AppViewModel.notificationStateUpdate(id: Int, read: Boolean) = if (read) api.readNotification(id) else api.notificationState(id, mapOf("is_read" to false))
