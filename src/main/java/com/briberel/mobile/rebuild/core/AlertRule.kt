package com.briberel.mobile.rebuild.core

import com.briberel.mobile.rebuild.data.AlertRuleRow

// 알림 규칙 단건 조회
suspend fun alertRule(id: Int): AlertRuleRow =
    StaffRepository.api.alertRule(id)
