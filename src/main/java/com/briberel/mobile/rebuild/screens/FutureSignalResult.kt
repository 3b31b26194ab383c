package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.Result
import com.briberel.mobile.data.Page
import com.briberel.mobile.rebuild.data.SignalItem

/**
 * Loads the signals feed through [ApiClient.safe].
 */
suspend fun futureSignalResult(client: ApiClient): Result<Page<SignalItem>> =
    client.safe { loadFutureSignalPage() }
