/*
 * Fetches one promise-candidate detail by id through StaffRepository with the given ApiClient and
 * returns its Result as is.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.Result
import com.briberel.mobile.rebuild.core.StaffRepository
import com.briberel.mobile.rebuild.data.PromiseCandidateDetail

internal suspend fun loadPromiseCandidate(client: ApiClient, id: Int): Result<PromiseCandidateDetail> =
    StaffRepository.promiseCandidate(client, id)
