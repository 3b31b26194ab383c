/*
 * Suspends on StaffRepository.api.radar and returns its RadarResponse unchanged.
 */
package com.briberel.mobile.rebuild.core

import com.briberel.mobile.rebuild.data.RadarResponse

suspend fun radar(): RadarResponse =
    StaffRepository.api.radar()
