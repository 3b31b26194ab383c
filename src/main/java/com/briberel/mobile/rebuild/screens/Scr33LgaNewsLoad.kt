/*
 * Fetches the LGA news index from the shared service API, with client.safe wrapping the call so
 * callers get a Result.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.Result
import com.briberel.mobile.rebuild.core.RebuildServices
import com.briberel.mobile.rebuild.data.LgaNewsIndex

internal suspend fun loadLgaNews(client: ApiClient): Result<LgaNewsIndex> =
    client.safe { RebuildServices.api.lgaNewsIndex() }
