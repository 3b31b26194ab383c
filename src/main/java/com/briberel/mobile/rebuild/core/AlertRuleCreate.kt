package com.briberel.mobile.rebuild.core

import com.briberel.mobile.rebuild.data.AlertRuleCreateRequest
import com.briberel.mobile.rebuild.data.AlertRuleRow

// 알림 규칙 신규 등록
suspend fun alertRuleCreate(body: AlertRuleCreateRequest): AlertRuleRow =
    StaffRepository.api.alertRuleCreate(body)
