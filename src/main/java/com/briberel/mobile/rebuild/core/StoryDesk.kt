/*
 * Fetches a StoryDeskDetail for an id from StaffRepository.api, suspending the caller.
 */
package com.briberel.mobile.rebuild.core

import com.briberel.mobile.rebuild.data.StoryDeskDetail

internal suspend fun storyDesk(id: Int): StoryDeskDetail = StaffRepository.api.storyDesk(id)
