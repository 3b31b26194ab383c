/*
 * Suspends on StaffRepository.api.securityDesk and returns its SecurityDeskResponse unaltered.
 */
package com.briberel.mobile.rebuild.core

import com.briberel.mobile.rebuild.data.SecurityDeskResponse

suspend fun securityDesk(): SecurityDeskResponse =
    StaffRepository.api.securityDesk()
