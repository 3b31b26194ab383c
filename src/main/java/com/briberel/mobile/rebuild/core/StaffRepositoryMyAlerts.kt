/*
 * Suspends on StaffRepository.api.myAlerts and hands back its MyAlertsResponse unchanged.
 */
package com.briberel.mobile.rebuild.core

import com.briberel.mobile.rebuild.data.MyAlertsResponse

internal suspend fun staffRepositoryMyAlerts(): MyAlertsResponse = StaffRepository.api.myAlerts()
