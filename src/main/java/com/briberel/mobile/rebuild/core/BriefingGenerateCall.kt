/*
 * Holds one generate request body; invoking the object suspends on
 * StaffRepository.api.briefingGenerate and returns its BriefingRow.
 */
package com.briberel.mobile.rebuild.core

import com.briberel.mobile.rebuild.data.BriefingGenerateRequest
import com.briberel.mobile.rebuild.data.BriefingRow

internal class BriefingGenerateCall(private val body: BriefingGenerateRequest) {
    suspend operator fun invoke(): BriefingRow = StaffRepository.api.briefingGenerate(body)
}
