/*
 * Posts the given announcement through the view model's api and returns the AnnouncementDto it
 * responds with.
 */
package com.briberel.mobile.core

import com.briberel.mobile.data.AnnouncementDto

internal class CreateAnnouncementCall(
    private val viewModel: AppViewModel,
    private val body: AnnouncementDto,
) {
    suspend operator fun invoke(): AnnouncementDto {
        return viewModel.api.createAnnouncement(body)
    }
}
