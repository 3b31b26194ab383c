/*
 * Suspends on api.ictMembers and returns its IctMembers value unchanged.
 */
package com.briberel.mobile.rebuild.core

import com.briberel.mobile.rebuild.data.IctMembers

suspend fun StaffRepository.ictMembers(): IctMembers = api.ictMembers()
