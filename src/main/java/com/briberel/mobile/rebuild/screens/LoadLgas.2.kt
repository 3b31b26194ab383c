package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.data.Lga
import com.briberel.mobile.data.Page

/**
 * Loads the first page of LGAs. Wrapped in safe() by the caller.
 */
suspend fun loadLgas(client: ApiClient): Page<Lga> = client.api.lgas(null, 1)
