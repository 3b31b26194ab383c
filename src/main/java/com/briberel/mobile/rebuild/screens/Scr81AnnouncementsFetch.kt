/*
 * Loads one page of announcements, choosing the received endpoint or the general list based on the
 * tab.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.data.AnnouncementDto
import com.briberel.mobile.data.Page

class Scr81AnnouncementsFetch(
    private val effectiveTab: String,
    private val client: ApiClient,
) {
    /**
     * Any tab other than exactly "Received" calls announcements with true.
     */
    suspend operator fun invoke(): Page<AnnouncementDto> =
        if (effectiveTab == "Received") client.api.receivedAnnouncements()
        else client.api.announcements(true)
}
