/*
 * Requests a Telegram send for one briefing and writes the outcome into caller-owned state. On
 * success it sets a counts notice and increments reloadKey; on failure it sets error. It clears
 * busy in both cases.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.runtime.MutableState
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.Result
import com.briberel.mobile.rebuild.core.StaffRepository

private suspend fun sendBriefingTelegram(
    client: ApiClient,
    id: Int,
    notice: MutableState<String?>,
    busy: MutableState<Boolean>,
    reloadKey: MutableState<Int>,
    error: MutableState<String?>
) {
    when (val r = StaffRepository.briefingTelegram(client, id)) {
        is Result.Ok -> {
            // For example, sent 3, failed 0 and skipped 1 give "Sent 3 · Failed 0 · Skipped 1".
            notice.value = "Sent ${r.value.sent} · Failed ${r.value.failed} · Skipped ${r.value.skipped}"
            busy.value = false
            reloadKey.value += 1
        }
        is Result.Err -> { error.value = r.message; busy.value = false }
    }
}
