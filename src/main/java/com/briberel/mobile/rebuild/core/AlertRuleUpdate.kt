package com.briberel.mobile.rebuild.core

import com.briberel.mobile.rebuild.data.AlertRuleRow
import com.briberel.mobile.rebuild.data.AlertRuleUpdateRequest

// 알림 규칙 수정
suspend fun alertRuleUpdate(id: Int, body: AlertRuleUpdateRequest): AlertRuleRow =
    StaffRepository.api.alertRuleUpdate(id, body)
