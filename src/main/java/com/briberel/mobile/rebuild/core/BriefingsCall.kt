/*
 * Takes no arguments; invoking it returns the Page of BriefingRow from
 * StaffRepository.api.briefings.
 */
package com.briberel.mobile.rebuild.core

import com.briberel.mobile.data.Page
import com.briberel.mobile.rebuild.data.BriefingRow

internal class BriefingsCall {
    suspend operator fun invoke(): Page<BriefingRow> = StaffRepository.api.briefings()
}
