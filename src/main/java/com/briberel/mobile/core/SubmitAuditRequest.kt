/*
 * Asks the API to submit the audit report with the given id.
 */
package com.briberel.mobile.core

internal suspend fun submitAuditRequest(model: AppViewModel, id: Int) =
    model.api.submitAuditReport(id)
