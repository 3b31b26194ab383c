/*
 * Passes an id and a StoryDeskActionRequest to StaffRepository.api and returns the resulting
 * StoryDeskActionResponse, so it must run inside a coroutine.
 */
package com.briberel.mobile.rebuild.core

import com.briberel.mobile.rebuild.data.StoryDeskActionRequest
import com.briberel.mobile.rebuild.data.StoryDeskActionResponse

internal suspend fun storyDeskAction(id: Int, request: StoryDeskActionRequest): StoryDeskActionResponse =
    StaffRepository.api.storyDeskAction(id, request)
