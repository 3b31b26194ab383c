/*
 * File-private row pairing minutes with event title and date strings.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.data.MeetingMinutes

private data class MinutesRow(
    val minutes: MeetingMinutes,
    val eventTitle: String,
    val eventDate: String,
)
