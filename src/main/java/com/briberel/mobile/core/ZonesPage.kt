/*
 * Fetches one page of zones; loadAllZones passes this to allPages.
 */
package com.briberel.mobile.core

internal suspend fun AppViewModel.zonesPage(page: Int) = api.zones(page)
