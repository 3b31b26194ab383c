/*
 * Invoking it passes the stored id to StaffRepository.api.briefingTelegram and returns that
 * response.
 */
package com.briberel.mobile.rebuild.core

import com.briberel.mobile.rebuild.data.BriefingTelegramResponse

internal class BriefingTelegramCall(private val id: Int) {
    suspend operator fun invoke(): BriefingTelegramResponse = StaffRepository.api.briefingTelegram(id)
}
