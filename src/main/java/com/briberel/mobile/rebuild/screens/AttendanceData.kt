/*
 * Holds attendance records, members and a nullable event together as one value for a screen.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.data.AttendanceRecord
import com.briberel.mobile.data.EventItem
import com.briberel.mobile.data.Member

data class AttendanceData(val records: List<AttendanceRecord>, val members: List<Member>, val event: EventItem?)
