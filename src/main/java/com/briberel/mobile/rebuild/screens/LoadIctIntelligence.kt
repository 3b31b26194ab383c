/*
 * Fetches ICT intelligence through the staff repository with the given API client and returns its
 * Result as is.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.Result
import com.briberel.mobile.rebuild.core.StaffRepository
import com.briberel.mobile.rebuild.data.IctIntelligence

suspend fun loadIctIntelligence(client: ApiClient): Result<IctIntelligence> =
    StaffRepository.ictIntelligence(client)
