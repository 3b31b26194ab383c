/*
 * Staff briefing calls that load the briefings page through StaffRepository and request a daily
 * briefing, updating the screen's busy, reload and error states.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.Result
import com.briberel.mobile.data.Page
import com.briberel.mobile.rebuild.core.StaffRepository
import com.briberel.mobile.rebuild.data.BriefingGenerateRequest
import com.briberel.mobile.rebuild.data.BriefingRow

suspend fun scr175BriefingsLoad(client: ApiClient): Result<Page<BriefingRow>> =
    StaffRepository.briefings(client)

suspend fun scr175BriefingsGenerate(
    client: ApiClient,
    busy: androidx.compose.runtime.MutableState<Boolean>,
    reloadKey: androidx.compose.runtime.MutableState<Int>,
    error: androidx.compose.runtime.MutableState<String?>,
) {
    // Either outcome clears busy. Success raises reloadKey by one, for example 3 to 4, and failure
    // stores the message in error.
    when (val result = StaffRepository.briefingGenerate(client, BriefingGenerateRequest("DAILY"))) {
        is Result.Ok -> {
            busy.value = false
            reloadKey.value = reloadKey.value + 1
        }
        is Result.Err -> {
            error.value = result.message
            busy.value = false
        }
    }
}
