/*
 * Returns the Page of CollectionRun from StaffRepository.api.runs without changes.
 */
package com.briberel.mobile.rebuild.core

import com.briberel.mobile.data.Page
import com.briberel.mobile.rebuild.data.CollectionRun

suspend fun runs(): Page<CollectionRun> =
    StaffRepository.api.runs()
