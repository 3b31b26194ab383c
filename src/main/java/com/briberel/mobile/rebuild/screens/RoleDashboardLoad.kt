/*
 * Runs the given dashboard fetch through client.safe, so callers get a Result rather than a raw
 * envelope.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.Result
import com.briberel.mobile.data.DashboardEnvelope

suspend fun roleDashboardLoad(
    client: ApiClient,
    load: suspend () -> DashboardEnvelope,
): Result<DashboardEnvelope> = client.safe { load() }
