package com.briberel.mobile.rebuild.core

import com.briberel.mobile.data.Page
import com.briberel.mobile.rebuild.data.SecurityIncidentRow

/** First page of security incidents, with the API's default paging. */
suspend fun StaffRepository.incidents(): Page<SecurityIncidentRow> = api.incidents()
