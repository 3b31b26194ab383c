/*
 * Pairs a user with a profile and dashboard; either of those may be null.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.data.DashboardEnvelope
import com.briberel.mobile.data.ProfileDto
import com.briberel.mobile.data.UserDto

data class MeData(
    val user: UserDto,
    val profile: ProfileDto?,
    val dashboard: DashboardEnvelope?,
)
