/*
 * Suspending loader that fetches the LGA directory and returns StaffRepository.lgas's Result of
 * StaffResults rows unchanged.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.Result
import com.briberel.mobile.rebuild.core.StaffRepository
import com.briberel.mobile.rebuild.data.IntelLgaRow
import com.briberel.mobile.rebuild.data.StaffResults

internal suspend fun loadLgaDirectory(client: ApiClient): Result<StaffResults<IntelLgaRow>> =
    StaffRepository.lgas(client)
