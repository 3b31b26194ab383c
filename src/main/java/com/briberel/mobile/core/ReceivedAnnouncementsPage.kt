package com.briberel.mobile.core

/**
 * Fetches one page; fetchReceivedAnnouncements gathers every page through this call.
 */
internal suspend fun AppViewModel.receivedAnnouncementsPage(page: Int) = api.receivedAnnouncements(page)
