package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.core.ApiClient

/**
 * Fetches the resource catalog through the API, wrapped in client.safe.
 */
suspend fun loadResourceCatalog(client: ApiClient) = client.safe { client.api.resourceCatalog() }
