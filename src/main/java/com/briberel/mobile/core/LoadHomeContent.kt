/*
 * Requests the home content from the API and returns it unchanged.
 */
package com.briberel.mobile.core

import com.briberel.mobile.data.HomeContent

internal suspend fun AppViewModel.loadHomeContent(): HomeContent = api.homeContent()
