/*
 * Carries a required event together with attendance records and meeting minutes; only the minutes
 * may be null.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.data.AttendanceRecord
import com.briberel.mobile.data.EventItem
import com.briberel.mobile.data.MeetingMinutes

data class EventDetailData(val event: EventItem, val attendance: List<AttendanceRecord>, val minutes: MeetingMinutes?)
