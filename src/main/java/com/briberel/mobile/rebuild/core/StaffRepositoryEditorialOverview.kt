/*
 * Returns whatever api.editorialOverview yields, adding no caching or error handling.
 */
package com.briberel.mobile.rebuild.core

import com.briberel.mobile.rebuild.data.EditorialOverview

suspend fun StaffRepository.editorialOverview(): EditorialOverview = api.editorialOverview()
