package com.briberel.mobile.rebuild.core

import com.briberel.mobile.rebuild.data.AlertRuleListResponse

// 알림 규칙 목록
suspend fun alertRules(): AlertRuleListResponse =
    StaffRepository.api.alertRules()
