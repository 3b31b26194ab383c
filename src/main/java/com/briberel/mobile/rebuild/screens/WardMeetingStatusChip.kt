/*
 * Status chip for a meeting that compares the meeting's date string with the given today string to
 * choose a label and tone.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.runtime.Composable
import com.briberel.mobile.data.WardMeeting
import com.briberel.mobile.rebuild.ui.ChipTone
import com.briberel.mobile.rebuild.ui.StatusChip

private class WardMeetingStatusChip(private val meeting: WardMeeting, private val today: String) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The dates are compared as plain strings. A date equal to or after today gives Open with
        // the success tone, and an earlier date gives Done with the neutral tone.
        val tone = if (meeting.date >= today) ChipTone.SUCCESS else ChipTone.NEUTRAL
        val label = if (meeting.date >= today) "Open" else "Done"
        StatusChip(label, tone)
    }
}
