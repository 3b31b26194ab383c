/*
 * Returns the IctIntelligence from api.ictIntelligence unchanged, as a suspending call.
 */
package com.briberel.mobile.rebuild.core

import com.briberel.mobile.rebuild.data.IctIntelligence

suspend fun StaffRepository.ictIntelligence(): IctIntelligence = api.ictIntelligence()
