/*
 * Looks up a SecurityUnitDetail by ref through StaffRepository.api.securityUnit and adds nothing.
 */
package com.briberel.mobile.rebuild.core

import com.briberel.mobile.rebuild.data.SecurityUnitDetail

suspend fun securityUnit(ref: String): SecurityUnitDetail =
    StaffRepository.api.securityUnit(ref)
