package com.briberel.mobile.core

import com.briberel.mobile.data.WardMeeting

/** Every ward meeting across all pages. */
internal class WardMeetingsAllPages(private val model: AppViewModel) {
    /**
     * Pages go through the model's own meeting loader, not the api directly.
     */
    suspend operator fun invoke(): List<WardMeeting> = model.allPages { model.loadWardMeetingPage(it) }
}
