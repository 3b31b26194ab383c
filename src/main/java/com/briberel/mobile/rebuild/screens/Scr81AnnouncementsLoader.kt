/*
 * Loads the current user only when RebuildServices holds none yet, so repeated calls skip
 * refreshMe afterwards.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.core.RebuildServices

class Scr81AnnouncementsLoader(
    private val client: ApiClient,
) {
    suspend operator fun invoke() {
        if (RebuildServices.currentUserValue == null) RebuildServices.refreshMe(client)
    }
}
