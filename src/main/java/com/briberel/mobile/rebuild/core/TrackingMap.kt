/*
 * Suspends to get a TrackingMapResponse from StaffRepository.api and takes no arguments.
 */
package com.briberel.mobile.rebuild.core

import com.briberel.mobile.rebuild.data.TrackingMapResponse

internal suspend fun trackingMap(): TrackingMapResponse = StaffRepository.api.trackingMap()
