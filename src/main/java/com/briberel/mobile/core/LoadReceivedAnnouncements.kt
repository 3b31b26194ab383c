/*
 * Collects every received-announcements page through allPages and wraps the combined results in a
 * single Page.
 */
package com.briberel.mobile.core

import com.briberel.mobile.data.Page

suspend fun AppViewModel.fetchReceivedAnnouncements() =
    Page(results = allPages { receivedAnnouncementsPage(it) })
