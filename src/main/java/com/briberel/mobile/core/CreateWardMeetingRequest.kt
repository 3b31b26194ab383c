/*
 * Suspending AppViewModel extension that forwards a WardMeeting unchanged to
 * api.createWardMeeting.
 */
package com.briberel.mobile.core

suspend fun AppViewModel.createWardMeetingRequest(meeting: com.briberel.mobile.data.WardMeeting) = api.createWardMeeting(meeting)
