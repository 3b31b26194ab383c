package com.briberel.mobile.core

import com.briberel.mobile.data.AttendanceRecord
import com.briberel.mobile.data.KpnApi
import com.briberel.mobile.data.NotificationSummary
import com.briberel.mobile.data.Page
import com.briberel.mobile.data.ReportItem
import com.briberel.mobile.data.ResourceCatalog
import com.briberel.mobile.data.UserDto
import com.briberel.mobile.data.VacancyResponse
import com.briberel.mobile.data.WardMeeting

/**
 * Shared ViewModel that holds the fetchers used by the app's screens.
 *
 * Paginated lists are fetched via [allPages] so that every page is
 * collected instead of only the first one.
 */
class AppViewModel(private val api: KpnApi) {

    /**
     * Each loader returns a lambda, so nothing is fetched until the caller invokes it, and every
     * invocation issues fresh requests.
     */
    fun loadReporters(): suspend () -> List<UserDto> = { allPages { api.reporters(it) } }
    fun loadReports(): suspend () -> Page<ReportItem> = { api.reports() }
    fun loadResourceCatalog(): suspend () -> ResourceCatalog = { api.resourceCatalog() }
    fun loadResources(kind: String): suspend () -> List<Map<String, Any?>> =
        { allPages { api.resources(kind, it) } }

    fun loadUnreadCount(): suspend () -> NotificationSummary =
        { api.notificationSummary() }

    /**
     * The zone, lga and ward values, including nulls, are captured when the lambda is built and
     * passed unchanged to vacantRoles on every call.
     */
    fun loadVacancies(zone: Int?, lga: Int?, ward: Int?): suspend () -> VacancyResponse =
        { api.vacantRoles(zone, lga, ward) }

    fun loadWardAttendance(id: Int): suspend () -> List<AttendanceRecord> =
        { api.wardAttendance(id) }

    fun loadWardMeetings(): suspend () -> List<WardMeeting> =
        { allPages { api.wardMeetings(it) } }
}
