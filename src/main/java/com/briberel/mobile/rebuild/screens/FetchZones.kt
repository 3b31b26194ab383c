/*
 * Returns the Page from one api.zones call directly, with no Result wrapping.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.data.Page
import com.briberel.mobile.data.Zone

internal suspend fun fetchZones(client: ApiClient): Page<Zone> = client.api.zones()
