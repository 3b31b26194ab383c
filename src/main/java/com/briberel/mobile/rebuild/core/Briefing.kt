package com.briberel.mobile.rebuild.core

import com.briberel.mobile.rebuild.data.BriefingDetail

// 브리핑 상세 1건
suspend fun briefing(id: Int): BriefingDetail =
    StaffRepository.api.briefing(id)
