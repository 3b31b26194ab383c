/*
 * Returns one page of notifications, passing the page number straight to the api.
 */
package com.briberel.mobile.core

import com.briberel.mobile.data.NotificationItem
import com.briberel.mobile.data.Page

internal suspend fun AppViewModel.loadNotifications(page: Int): Page<NotificationItem> = api.notifications(page)
