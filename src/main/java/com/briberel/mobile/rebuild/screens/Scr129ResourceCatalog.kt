package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.data.ResourceCatalog

/** Loads the resource catalog. */
internal suspend fun scr129ResourceCatalog(client: ApiClient): ResourceCatalog =
    client.api.resourceCatalog()
