/*
 * Suspends on StaffRepository.api.runTrigger and returns the CollectionRun it yields as is.
 */
package com.briberel.mobile.rebuild.core

import com.briberel.mobile.rebuild.data.CollectionRun

suspend fun runTrigger(): CollectionRun =
    StaffRepository.api.runTrigger()
