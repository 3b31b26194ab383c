package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.Result
import com.briberel.mobile.data.Leader
import com.briberel.mobile.data.Page

/** Loads the leaders page through the client's safe wrapper. */
suspend fun loadStaffDirectory(client: ApiClient): Result<Page<Leader>> =
  client.safe { client.api.leaders() }
