package com.briberel.mobile.data

import com.squareup.moshi.JsonClass

/**
 * Every field has a default, so any key may be absent from the JSON.
 */
@JsonClass(generateAdapter = true)
data class WardMeeting(
    val id: Int = 0,
    val title: String = "",
    val meeting_type: String = "GENERAL",
    val date: String = "",
    val time: String? = null,
    val location: String = "",
    val agenda: String = "",
    val minutes: String = "",
    val ward: Int? = null
) {
    /** The ward meeting form's names: date and time of the meeting, its venue and the lead's ward. */
    constructor(title: String, meetingDate: String, meetingTime: String?, venue: String, agenda: String, constituencyId: Int?) :
        this(title = title, date = meetingDate, time = meetingTime, location = venue, agenda = agenda, ward = constituencyId)
}
