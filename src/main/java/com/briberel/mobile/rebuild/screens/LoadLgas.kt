/*
 * Fetches a page of Lga entries from the client's lgas endpoint, passing null.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.data.Lga
import com.briberel.mobile.data.Page

internal suspend fun loadLgas(client: ApiClient): Page<Lga> = client.api.lgas(null)
