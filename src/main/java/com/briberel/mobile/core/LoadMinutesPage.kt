/*
 * Returns the meeting minutes for one id directly from the api.
 */
package com.briberel.mobile.core

import com.briberel.mobile.data.MeetingMinutes

internal suspend fun AppViewModel.loadMinutesPage(id: Int): MeetingMinutes {
    return api.minutes(id)
}
