/*
 * Invoking it fetches the DeskUnitDetail for the stored ref through
 * StaffRepository.api.deskDetail.
 */
package com.briberel.mobile.rebuild.core

import com.briberel.mobile.rebuild.data.DeskUnitDetail

internal class DeskDetailCall(private val ref: String) {
    suspend operator fun invoke(): DeskUnitDetail = StaffRepository.api.deskDetail(ref)
}
