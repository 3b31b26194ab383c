/*
 * Sends the whole announcement as the update body, addressed by its own id.
 */
package com.briberel.mobile.core

import com.briberel.mobile.data.AnnouncementDto

internal class UpdateAnnouncementCall(
    private val model: AppViewModel,
    private val item: AnnouncementDto,
) {
    suspend operator fun invoke(): AnnouncementDto = model.api.updateAnnouncement(item.id, item)
}
