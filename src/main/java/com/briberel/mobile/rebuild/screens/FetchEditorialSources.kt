/*
 * A suspend wrapper that loads editorial source rows by delegating to StaffRepository with the
 * given client and returns its Result unchanged.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.Result
import com.briberel.mobile.rebuild.core.StaffRepository
import com.briberel.mobile.rebuild.data.EditorialSourceRow
import com.briberel.mobile.rebuild.data.StaffResults

suspend fun fetchEditorialSources(
    client: ApiClient,
): Result<StaffResults<EditorialSourceRow>> = StaffRepository.editorialSources(client)
