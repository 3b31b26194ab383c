/*
 * Sets the report state to Loading first so the screen can show progress. It then replaces that
 * with whatever loadStateOf builds from ReportDetailSafeRequest's load for the given id.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.runtime.MutableState
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.data.ReportItem
import com.briberel.mobile.rebuild.ui.LoadState
import com.briberel.mobile.rebuild.ui.loadStateOf

internal suspend fun scr74ReportDetailLoad(
    state: MutableState<LoadState<ReportItem>>,
    client: ApiClient,
    id: Int
) {
    state.value = LoadState.Loading
    val loaded = loadStateOf { ReportDetailSafeRequest(client, id).load() }
    state.value = loaded
}
