/*
 * Loads one promise-desk detail record for the given id by passing the client and id straight to
 * StaffRepository and returning its Result unchanged.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.Result
import com.briberel.mobile.rebuild.core.StaffRepository
import com.briberel.mobile.rebuild.data.PromiseDeskDetail

private suspend fun fetchPromiseDeskDetail(client: ApiClient, id: Int): Result<PromiseDeskDetail> =
    StaffRepository.promiseDeskDetail(client, id)
