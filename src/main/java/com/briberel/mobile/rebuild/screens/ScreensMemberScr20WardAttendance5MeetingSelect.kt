package com.briberel.mobile.rebuild.screens

import androidx.compose.runtime.MutableState

import com.briberel.mobile.data.WardMeeting

/** Selects the tapped meeting as the active one. */
internal class ScreensMemberScr20WardAttendance5MeetingSelect(private val meeting: WardMeeting, private val meetingId: MutableState<Int>) : (() -> Unit) {

    /**
     * Only the id goes into state; the meeting object is not kept.
     */
    override fun invoke() {
        meetingId.value = meeting.id
    }

}
