package com.briberel.mobile.rebuild.core

import com.briberel.mobile.rebuild.data.ArticleLocationCreateRequest
import com.briberel.mobile.rebuild.data.ArticleLocationCreateResponse

// 기사 위치 등록
suspend fun articleLocationCreate(body: ArticleLocationCreateRequest): ArticleLocationCreateResponse =
    StaffRepository.api.articleLocationCreate(body)
