package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.data.Page
import com.briberel.mobile.rebuild.core.RebuildServices
import com.briberel.mobile.rebuild.data.SignalItem

/**
 * Fetches the signals list with the API's default arguments.
 */
suspend fun loadFutureSignalPage(): Page<SignalItem> =
    RebuildServices.api.signals()
