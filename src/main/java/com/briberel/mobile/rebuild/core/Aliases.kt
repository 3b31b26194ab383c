package com.briberel.mobile.rebuild.core

import com.briberel.mobile.data.Page
import com.briberel.mobile.rebuild.data.GeoAliasRow

// 위치 별칭 목록 — status 만 지정하고 첫 인자는 기본값 사용.
suspend fun aliases(status: String): Page<GeoAliasRow> =
    StaffRepository.api.aliases(status = status)
