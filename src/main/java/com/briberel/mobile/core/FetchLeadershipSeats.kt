/*
 * Fetches one page of leadership seats from api, passing the nullable tier, zone, lga and ward
 * filters straight through.
 */
package com.briberel.mobile.core

import com.briberel.mobile.data.LeadershipSeat
import com.briberel.mobile.data.Page

/**
 * The status argument is always "FILLED"; callers cannot choose it.
 */
suspend fun AppViewModel.fetchLeadershipSeats(page: Int, tier: String?, zone: Int?, lga: Int?, ward: Int?): Page<LeadershipSeat> =
    api.leadershipSeats(page, tier, "FILLED", zone, lga, ward)
