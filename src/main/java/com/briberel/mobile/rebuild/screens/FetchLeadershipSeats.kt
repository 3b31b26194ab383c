/*
 * Wraps loadLeadershipSeats in client.safe so callers get a Result instead of a bare Page, and the
 * tier and zone values are read only when the loader runs.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.runtime.MutableState
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.Result
import com.briberel.mobile.data.LeadershipSeat
import com.briberel.mobile.data.Page

internal suspend fun fetchLeadershipSeats(client: ApiClient, tier: MutableState<String>, zoneId: MutableState<Int?>): Result<Page<LeadershipSeat>> =
    client.safe { loadLeadershipSeats(client, tier, zoneId) }
