package com.briberel.mobile.rebuild.data

/** A staff user as other staff rows name it; the same shape as [AttendanceLogUser]. */
typealias StaffUserRef = AttendanceLogUser
