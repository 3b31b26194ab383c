/*
 * Merges paged leadership-seat responses into one Page.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.runtime.MutableState
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.data.LeadershipSeat
import com.briberel.mobile.data.Page

internal suspend fun loadLeadershipSeats(client: ApiClient, tier: MutableState<String>, zoneId: MutableState<Int?>): Page<LeadershipSeat> {
    val all = mutableListOf<LeadershipSeat>()
    var total = 0
    // The loop asks for at most 40 pages of 50, so it keeps up to 2000 seats. It stops early when
    // next is null or a page comes back empty.
    for (p in 1..40) {
        val res = client.api.leadershipSeats(p, tier = tier.value, zone = zoneId.value, pageSize = 50)
        total = res.count
        all += res.results
        if (res.next == null || res.results.isEmpty()) break
    }
    // count comes from the last response, so it can exceed all.size when the 40-page cap is
    // reached.
    return Page(count = total, next = null, previous = null, results = all)
}
