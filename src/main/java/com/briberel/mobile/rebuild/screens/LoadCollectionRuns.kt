package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.Result
import com.briberel.mobile.data.Page
import com.briberel.mobile.rebuild.core.StaffRepository
import com.briberel.mobile.rebuild.data.CollectionRun

// Screen 170: loads the page of collection runs.
suspend fun loadCollectionRuns(client: ApiClient): Result<Page<CollectionRun>> =
    StaffRepository.runs(client = client)
