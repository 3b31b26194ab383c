/*
 * A full-width button that saves the attendance rows for the current meeting. The class holds the
 * screen's shared state and exposes it as a composable function. On tap it takes the current rows
 * and meeting id, sets busy, and sends the save through client.safe in a coroutine. Success shows
 * a confirmation and failure shows the returned error message. While busy is true the button is
 * disabled.
 */
package com.briberel.mobile.rebuild.screens

import android.annotation.SuppressLint
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.Result
import com.briberel.mobile.data.AttendanceRecord
import com.briberel.mobile.data.AttendanceRequest
import com.briberel.mobile.rebuild.theme.KpnColors
import com.briberel.mobile.rebuild.ui.KpnButton

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ScreensMemberScr20WardAttendance4(
    private val scope: CoroutineScope,
    private val client: ApiClient,
    private val busy: MutableState<Boolean>,
    private val records: MutableState<List<AttendanceRecord>?>,
    private val meetingId: MutableState<Int>,
    private val message: MutableState<String?>,
    private val messageIsError: MutableState<Boolean>
) : @Composable (Composer?, Int) -> Unit {

    @SuppressLint("ComposableNaming")
    @Composable
    override fun invoke(composer: Composer?, changed: Int) {
        // If records is still null, the tap returns early and busy is never set, so nothing is
        // sent.
        KpnButton(
            text = "Save attendance",
            onClick = {
                val current = records.value ?: return@KpnButton
                val id = meetingId.value
                busy.value = true
                scope.launch {
                    // The rows are saved under the meeting they were shown for, and the reply
                    // replaces the rows only while that meeting is still selected.
                    when (val result = client.safe {
                        // The id and rows were read before launch, so edits or meeting changes
                        // made while the request runs do not alter what is sent. The confirmation
                        // message is set even when the meeting changed.
                        client.api.saveWardAttendance(id, AttendanceRequest(current))
                    }) {
                        is Result.Ok -> { if (meetingId.value == id) records.value = result.value; message.value = "Attendance saved."; messageIsError.value = false }
                        is Result.Err -> { message.value = result.message; messageIsError.value = true }
                    }
                    // This runs after either branch and re-enables the button.
                    busy.value = false
                }
            },
            enabled = !busy.value,
            modifier = Modifier.fillMaxWidth().background(KpnColors.surface)
                .padding(start = 20.dp, top = 12.dp, end = 20.dp, bottom = 30.dp)
        )
    }

}
