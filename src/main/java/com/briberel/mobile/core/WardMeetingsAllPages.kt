package com.briberel.mobile.core

import com.briberel.mobile.data.WardMeeting

/** Every ward meeting across all pages. */
internal class WardMeetingsAllPages(private val model: AppViewModel) {
    /**
     * Pages go through the api's meeting list, one page at a time.
     */
    suspend operator fun invoke(): List<WardMeeting> = model.allPages { model.api.wardMeetings(it) }
}
