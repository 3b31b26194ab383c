package com.briberel.mobile.rebuild.core

import com.briberel.mobile.rebuild.data.AlertReadResponse

// 알림 읽음 처리
suspend fun alertRead(id: Int): AlertReadResponse =
    StaffRepository.api.alertRead(id)
