/*
 * Fetches IntelLgaDetail by passing the slug unchanged to api.intelLga, suspending the caller.
 */
package com.briberel.mobile.rebuild.core

import com.briberel.mobile.rebuild.data.IntelLgaDetail

suspend fun StaffRepository.lga(slug: String): IntelLgaDetail = api.intelLga(slug)
