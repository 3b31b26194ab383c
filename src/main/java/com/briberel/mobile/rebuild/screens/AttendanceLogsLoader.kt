/*
 * Acts as a suspend loader function that returns attendance log pages wrapped in a Result.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.Result
import com.briberel.mobile.data.Page
import com.briberel.mobile.rebuild.core.RebuildServices
import com.briberel.mobile.rebuild.data.AttendanceLogRow

/** Loads the attendance logs through the client's safe call wrapper. */
class AttendanceLogsLoader internal constructor(
    private val client: ApiClient,
) : suspend () -> Result<Page<AttendanceLogRow>> {
    /**
     * The shared RebuildServices API makes the request, and client.safe turns its outcome into the
     * Result.
     */
    override suspend operator fun invoke(): Result<Page<AttendanceLogRow>> =
        client.safe { RebuildServices.api.attendanceLogs() }
}
