/*
 * Runs the tab-specific announcements fetch through client.safe and returns the Result that
 * wrapper produces.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.Result
import com.briberel.mobile.data.AnnouncementDto
import com.briberel.mobile.data.Page

class Scr81AnnouncementsSafe(
    private val client: ApiClient,
    private val effectiveTab: String,
) {
    /**
     * Each call builds a fresh fetch object, with the tab fixed at construction.
     */
    suspend operator fun invoke(): Result<Page<AnnouncementDto>> =
        client.safe(Scr81AnnouncementsFetch(effectiveTab, client)::invoke)
}
