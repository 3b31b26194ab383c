package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.data.CommunityVoiceItem
import com.briberel.mobile.data.Page

/**
 * Pulls every page of the community-voice feed into one list. Stops when a page has no `next`
 * link or no results, and after at most 40 pages. The returned count is the last page's count.
 */
internal suspend fun loadCommunityVoicePages(client: ApiClient): Page<CommunityVoiceItem> {
    val all = mutableListOf<CommunityVoiceItem>()
    var page = 1
    var count = 0
    // At most 40 requests, so a feed whose next link never ends still stops.
    while (page <= 40) {
        val p = client.api.communityVoice(page)
        count = p.count
        all.addAll(p.results)
        // An empty page ends the walk even if next is set.
        if (p.next == null || p.results.isEmpty()) break
        page++
    }
    return Page(count, null, null, all)
}
