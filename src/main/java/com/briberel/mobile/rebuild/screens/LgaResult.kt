package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.Result
import com.briberel.mobile.data.Lga
import com.briberel.mobile.data.Page

/**
 * Loads the LGA list through [ApiClient.safe].
 */
suspend fun lgaResult(client: ApiClient): Result<Page<Lga>> = client.safe { loadLgas(client) }
