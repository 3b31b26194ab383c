/*
 * Pairs meeting minutes with an event; either may be null.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.data.EventItem
import com.briberel.mobile.data.MeetingMinutes

internal data class MinutesData(
    val minutes: MeetingMinutes?,
    val event: EventItem?,
)
