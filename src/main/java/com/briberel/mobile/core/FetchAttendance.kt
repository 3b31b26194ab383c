/*
 * Fetches attendance for the event with the given id from the API.
 */
package com.briberel.mobile.core

internal suspend fun AppViewModel.fetchAttendance(id: Int) = api.eventAttendance(id)
