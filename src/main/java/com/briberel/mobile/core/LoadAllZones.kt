/*
 * Hands zonesPage to allPages as the per-page fetch for zones.
 */
package com.briberel.mobile.core

suspend fun AppViewModel.loadAllZones() = allPages { zonesPage(it) }
