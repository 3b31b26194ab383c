package com.briberel.mobile.rebuild.core

import com.briberel.mobile.rebuild.data.AliasCreateRequest
import com.briberel.mobile.rebuild.data.GeoAliasRow

// 위치 별칭 등록
suspend fun aliasCreate(body: AliasCreateRequest): GeoAliasRow =
    StaffRepository.api.aliasCreate(body)
