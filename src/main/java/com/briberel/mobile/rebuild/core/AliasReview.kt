package com.briberel.mobile.rebuild.core

import com.briberel.mobile.rebuild.data.AliasReviewRequest
import com.briberel.mobile.rebuild.data.AliasReviewResponse

// 별칭 매핑 검토
suspend fun aliasReview(id: Int, body: AliasReviewRequest): AliasReviewResponse =
    StaffRepository.api.aliasReview(id, body)
