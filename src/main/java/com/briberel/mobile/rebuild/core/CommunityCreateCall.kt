/*
 * Invoking it sends the stored slug and create body to StaffRepository.api.communityCreate,
 * returning the resulting CommunityRef as is.
 */
package com.briberel.mobile.rebuild.core

import com.briberel.mobile.rebuild.data.CommunityCreateRequest
import com.briberel.mobile.rebuild.data.CommunityRef

internal class CommunityCreateCall(private val slug: String, private val body: CommunityCreateRequest) {
    suspend operator fun invoke(): CommunityRef = StaffRepository.api.communityCreate(slug, body)
}
