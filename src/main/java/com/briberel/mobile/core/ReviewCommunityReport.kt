/*
 * Sends a decision on one community report and returns the report object the API gives back.
 */
package com.briberel.mobile.core

import com.briberel.mobile.data.CommunityReport
import com.briberel.mobile.data.CommunityReportDecision

suspend fun AppViewModel.reviewCommunityReportRequest(id: Int, decision: CommunityReportDecision): CommunityReport =
    api.reviewCommunityReport(id, decision)
