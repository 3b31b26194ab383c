/*
 * Wraps a desk-detail fetch for one ref as a callable object; invoking it passes the stored client
 * and ref to StaffRepository.deskDetail.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.Result
import com.briberel.mobile.rebuild.core.StaffRepository
import com.briberel.mobile.rebuild.data.DeskUnitDetail

private class DeskDetailRequest(
    private val client: ApiClient,
    private val ref: String,
) {
    suspend operator fun invoke(): Result<DeskUnitDetail> = StaffRepository.deskDetail(client, ref)
}
