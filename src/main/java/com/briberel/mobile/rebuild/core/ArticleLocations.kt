package com.briberel.mobile.rebuild.core

import com.briberel.mobile.rebuild.data.ArticleLocationListResponse

// 기사 위치 검색 (q)
suspend fun articleLocations(q: String): ArticleLocationListResponse =
    StaffRepository.api.articleLocations(q)
